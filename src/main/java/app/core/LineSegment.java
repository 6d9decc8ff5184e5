/*
 * A Line subtype whose between and copy return LineSegment; copy makes a new object with the same
 * two packed points.
 */
package app.core;

public final class LineSegment extends Line {
    public LineSegment(long start, long end) {
        super(start, end);
    }

    public static LineSegment between(long start, long end) {
        return new LineSegment(start, end);
    }

    public LineSegment copy() {
        return new LineSegment(start, end);
    }
}
