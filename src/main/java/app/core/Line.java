package app.core;

/**
 * A straight line between two packed points.
 */
public class Line {
    public long start;
    public long end;

    public Line(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public static Line between(long start, long end) {
        return new Line(start, end);
    }
}
