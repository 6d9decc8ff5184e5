/*
 * Stores a path as a list of segments, each an array of packed points, and answers queries for a
 * segment's first, last or indexed point. A packed point holds x as the float bits of its low 32
 * bits, and its y is read with FloatMath.getY. add keeps the caller's array as given, while
 * appendSegment copies a segment array from another list. tolerance scans every stored point.
 */
package app.core;

import java.util.ArrayList;

/**
 * Bezier segments, each stored as its packed points: start, one or two control points, end.
 */
public final class KnotList {
    public final ArrayList<long[]> segments = new ArrayList<>();

    public int size() {
        return segments.size();
    }

    public int count() {
        return segments.size();
    }

    public void clear() {
        segments.clear();
    }

    public void add(long... points) {
        segments.add(points);
    }

    public void insert(int index, long start, long control, long end) {
        segments.add(index, new long[] { start, control, end });
    }

    public void appendSegment(KnotList source, int index) {
        segments.add(source.segments.get(index).clone());
    }

    /**
     * This accessor and the others throw IndexOutOfBoundsException for a segment index outside the
     * list.
     */
    public long startPoint(int index) {
        return segments.get(index)[0];
    }

    public long endPoint(int index) {
        long[] points = segments.get(index);
        // The end point is the last element, so the result is right whether the segment holds
        // three points or four.
        return points[points.length - 1];
    }

    public long controlPoint(int index, int point) {
        return segments.get(index)[point];
    }

    /**
     * Index 1 is the first control point, which sets the direction in which the curve leaves its
     * start point.
     */
    public long tangentPoint(int index) {
        return segments.get(index)[1];
    }

    /**
     * One hundredth of the larger side of the box around all points.
     */
    public float tolerance() {
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (long[] points : segments) {
            for (long point : points) {
                minX = Math.min(minX, Float.intBitsToFloat((int) point));
                maxX = Math.max(maxX, Float.intBitsToFloat((int) point));
                minY = Math.min(minY, FloatMath.getY(point));
                maxY = Math.max(maxY, FloatMath.getY(point));
            }
        }
        // An empty list gives 0 instead of a difference of the MAX_VALUE sentinels; for example
        // points spanning 200 by 50 give 2.0.
        return segments.isEmpty() ? 0.0F : Math.max(maxX - minX, maxY - minY) / 100.0F;
    }
}
