/*
 * Keeps a stack of combined transforms beside a visitor walk: the constructor seeds it with a new
 * Transform, enterGroup pushes before delegating, and leaveGroup pops after delegating, so enter
 * and leave calls must pair.
 */
package app.core;

/**
 * Keeps the combined transform of the groups entered so far, then passes each visit on.
 */
public class TransformTrackingVisitor extends DelegatingVisitor {
    public final TypedStack<Transform> transforms = new TypedStack<>();

    public TransformTrackingVisitor(int flags) {
        super(flags);
        transforms.push(new Transform());
    }

    public Transform currentTransform() {
        return transforms.peek();
    }

    @Override
    public void enterGroup(LayoutNode node) {
        // Copies first so that concatenating the group's transform leaves the parent's entry on
        // the stack unchanged.
        Transform transform = currentTransform().copy();
        if (node.transform != null) {
            transform.concatenate(node.transform, 0);
        }
        transforms.push(transform);
        super.enterGroup(node);
    }

    @Override
    public void leaveGroup(LayoutNode node) {
        // Delegates before popping, so the inner visitor still sees this group's transform while
        // it leaves.
        super.leaveGroup(node);
        transforms.pop();
    }
}
