package app.core;

/**
 * Scales a layout node through its transform.
 */
public final class ScaleOp {
    public void scale(LayoutNode target, float factor, boolean prepend) {
        transformOf(target).scale(factor, factor, prepend ? 0 : 1);
    }

    /**
     * Divides the node's coordinates by divisor, e.g. 12700 turns EMUs into points.
     */
    public void apply(LayoutNode target, int divisor, int order) {
        transformOf(target).scale(1.0F / divisor, 1.0F / divisor, order);
    }

    public static Rect2 scaleRect(Rect2 rect, float factor) {
        return new Rect2(rect.x * factor, rect.y * factor, rect.width * factor, rect.height * factor);
    }

    private static Transform transformOf(LayoutNode target) {
        if (target.transform == null)
            target.transform = new Transform();
        return target.transform;
    }
}
