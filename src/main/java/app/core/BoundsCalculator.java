/*
 * Walks a drawable tree as a Base visitor and grows a min/max box from every point it reaches,
 * each mapped through the transforms of the enclosing groups. measure resets the extremes and the
 * transform stack, pushes a fresh Transform and lets the node call back into the visit methods.
 * enterGroup pushes and leaveGroup pops. visitItem and visitSpec pop what they push, so the stack
 * top stays the combined transform of the current position.
 */
package app.core;

/**
 * Measures the box around what a node draws, in the coordinates of the node's parent.
 */
public final class BoundsCalculator extends Base {
    public final boolean includePen;
    public final boolean includeHidden;
    public final TypedStack<Transform> transforms = new TypedStack<>();
    public float minX;
    public float minY;
    public float maxX;
    public float maxY;

    /**
     * includePen widens items by half their pen width; includeHidden also measures hidden text.
     */
    public BoundsCalculator(boolean includePen, boolean includeHidden) {
        super(0);
        this.includePen = includePen;
        this.includeHidden = includeHidden;
    }

    /**
     * Rect2.EMPTY when nothing is drawn.
     */
    public Rect2 measure(DrawableNode node) {
        // Extremes start inverted so the first point sets all four; if no point arrives, minX
        // stays above maxX.
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
        transforms.clear();
        transforms.push(new Transform());
        node.accept(this);
        return minX > maxX ? Rect2.EMPTY : Rect2.of(minX, minY, maxX, maxY);
    }

    public Rect2 computeBounds(DrawableNode node) {
        return measure(node);
    }

    @Override
    public void enterGroup(LayoutNode node) {
        push(node.transform);
    }

    @Override
    public void leaveGroup(LayoutNode node) {
        transforms.pop();
    }

    @Override
    public void visitItem(Item item) {
        push(item.transform);
        Transform transform = transforms.peek();
        // A path with its own matrix is mapped by that matrix combined with the current stack top,
        // passing mode 1 to multiply where push passes 0.
        if (item.path.matrix != null) {
            transform = item.path.matrix.copy();
            transform.multiply(transforms.peek(), 1);
        }
        // Pen padding is half the width: a pen of width 4 widens the box by 2 on every side of
        // each point.
        float pad = includePen && item.pen != null ? item.pen.width / 2.0F : 0.0F;
        for (Object figure : item.path.figures) {
            if (figure instanceof long[]) {
                include((long[]) figure, transform, pad);
            } else if (figure instanceof PathBuilder) {
                PathBuilder builder = (PathBuilder) figure;
                // A built figure contributes its start point, then every point of each segment
                // array.
                include(new long[] { builder.start }, transform, pad);
                for (long[] segment : builder.segments) {
                    include(segment, transform, pad);
                }
            }
        }
        transforms.pop();
    }

    @Override
    public void visitImage(ImageNode image) {
        // The corners are already mapped by the current transform, so a fresh Transform with no
        // padding is passed to include.
        include(transforms.peek().transformCorners(image.getBounds()), new Transform(), 0.0F);
    }

    @Override
    public void visitSpec(ItemSpec spec) {
        // The return comes before push, so skipping a hidden spec leaves the stack balanced.
        if (spec.hidden && !includeHidden) {
            return;
        }
        push(spec.transform);
        float x = Float.intBitsToFloat((int) spec.position);
        float y = FloatMath.getY(spec.position);
        // The spec's box runs from its position over its size; its four corners are mapped through
        // the spec's transform combined with the current one.
        include(transforms.peek().transformCorners(new Rect2(x, y, Float.intBitsToFloat((int) spec.size), FloatMath.getY(spec.size))), new Transform(), 0.0F);
        transforms.pop();
    }

    public void push(Transform transform) {
        // Copies the stack top before multiplying, so the parent's entry is not changed; a null
        // transform pushes an unchanged copy.
        Transform combined = transforms.peek().copy();
        if (transform != null) {
            combined.multiply(transform, 0);
        }
        transforms.push(combined);
    }

    public void include(long[] points, Transform transform, float pad) {
        for (long point : points) {
            // Each point is mapped, then extended by pad on both axes before the extremes are
            // updated.
            long mapped = transform.transformPoint(point);
            float x = Float.intBitsToFloat((int) mapped);
            float y = FloatMath.getY(mapped);
            minX = Math.min(minX, x - pad);
            minY = Math.min(minY, y - pad);
            maxX = Math.max(maxX, x + pad);
            maxY = Math.max(maxY, y + pad);
        }
    }
}
