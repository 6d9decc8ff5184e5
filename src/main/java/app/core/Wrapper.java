package app.core;

/**
 * Wraps content into a new, independent copy.
 */
public final class Wrapper {
    /**
     * closed closes every open polygon figure of the copy.
     */
    public static ClipPath wrap(ClipPath path, boolean closed) {
        ClipPath copy = path.copy();
        if (closed)
            for (int i = 0; i < copy.figures.size(); i++)
                if (copy.figures.get(i) instanceof long[]) {
                    long[] points = (long[]) copy.figures.get(i);
                    if (points.length > 0 && points[0] != points[points.length - 1])
                        copy.figures.set(i, ClipPath.close(points));
                }
        return copy;
    }

    public static Item wrap(Item item, boolean closed) {
        Item copy = item.copy();
        copy.geometry = copy.path = wrap(item.geometry, closed);
        return copy;
    }
}
