/*
 * A path curve that carries its own transform, returned by getTransform.
 */
package app.core;

public class TransformedFill extends PathCurve {
    public Transform transform;

    public Transform getTransform() {
        return transform;
    }
}
