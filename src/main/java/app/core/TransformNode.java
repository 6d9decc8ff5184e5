package app.core;

/**
 * A change of the current transformation.
 */
public class TransformNode {
    public Transform transform;

    public TransformNode(Transform transform) {
        this.transform = transform;
    }

    public void applyTo(Transform state) {
        state.concat(transform);
    }
}
