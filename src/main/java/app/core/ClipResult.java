package app.core;

/**
 * Where a line meets a curve segment: up to two points and their parameters, and for each
 * whether it lies within the line's end points.
 */
public final class ClipResult {
    public final boolean found;
    public final boolean firstInside;
    public final boolean secondInside;
    public final int count;
    public final long[] points;
    public final float[] params;

    public ClipResult(boolean found, boolean firstInside, boolean secondInside, int count, long[] points, float[] params) {
        this.found = found;
        this.firstInside = firstInside;
        this.secondInside = secondInside;
        this.count = count;
        this.points = points;
        this.params = params;
    }
}
