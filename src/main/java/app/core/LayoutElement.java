/*
 * Rebuilds a page as a new tree while a walk over the source calls it. start creates the new page
 * and makes it the only open group. beginGroup and endGroup nest groups, and each add method
 * attaches a node to the innermost open group.
 */
package app.core;

/**
 * Collects the content of one page into a copy of its tree.
 */
public class LayoutElement {
    public PageNode page;
    public final TypedStack<Parent> groups = new TypedStack<>();

    public void start(PageNode source) {
        page = new PageNode(source.size, source.margins, source.background);
        groups.clear();
        groups.push(page);
    }

    public void beginGroup(LayoutNode source) {
        LayoutNode group = new LayoutNode();
        // Only the transform and clip are carried over; the new group starts with no children.
        group.transform = source.transform;
        group.clip = source.clip;
        // The new group is added to its parent before it becomes the target for later nodes.
        groups.peek().add(group);
        groups.push(group);
    }

    public void endGroup(LayoutNode source) {
        groups.pop();
    }

    public void addItem(Item item) {
        groups.peek().add(item);
    }

    public void addSpec(ItemSpec spec) {
        groups.peek().add(spec);
    }

    public void addImage(ImageNode image) {
        groups.peek().add(image);
    }

    public void addShape(ShapeNode shape) {
        groups.peek().add(shape);
    }

    public void finish() {
        // page is kept so the built tree can still be read, but no group stays open until start is
        // called again.
        groups.clear();
    }
}
