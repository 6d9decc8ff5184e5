/*
 * Cuts a polyline into dashes along its length and adds one Item per dash to segments.
 * applyOptions sets closed, which flatten reads. flatten copies the points into segmentStarts,
 * repeating the first point when the path is closed, and builds running lengths in
 * cumulativeLengths. It then steps through dashPattern scaled by the stroke width, drawing the
 * even entries and skipping the odd ones. segments, dashPattern and strokeStyle are not assigned
 * in this class and must be set before flatten runs.
 */
package app.core;

import java.util.ArrayList;

public final class PathFlattener implements PathVisitor {

    public ArrayList<Item> segments;

    public int cornerType;
    public boolean closed;
    public int capType;
    public float[] dashPattern;
    public PenStyle strokeStyle;
    /**
     * Working arrays for one flatten call: the vertices in order and the path length reached at
     * each one; both are set to null when flatten returns.
     */
    public long[] segmentStarts;
    public double[] cumulativeLengths;
    public double totalLength;

    /**
     * Points are packed longs, with x as the float bits of the low 32 bits and y read through
     * UnitConverter.yOf. Identical points return pt2 unchanged. Otherwise t is multiplied by the
     * negated rounded y difference, or by the negated rounded x difference when the y difference
     * rounds to 0. The result is passed to an Interval over the two points, which interpolates
     * from pt2.
     */
    public static long lerpPosition(long pt1, long pt2, double t) {
        if (PathUtils.isSamePoint(pt2, pt1)) {
            return pt2;
        }

        Interval interpolator = new Interval(pt1, pt2);

        float dy = Rounding.roundToInt(
                UnitConverter.yOf(pt2) - UnitConverter.yOf(pt1));
        float dx;
        if (dy != 0.0f) {
            dx = dy;
        } else {
            dx = Rounding.roundToInt(
                    Float.intBitsToFloat((int) pt2) - Float.intBitsToFloat((int) pt1));
        }

        long[] out = new long[1];
        float scaledT = -dx * (float) t;

        interpolator.interpolate(pt2, scaledT, out);

        return out[0];
    }

    /**
     * Accepts every sub-path end and every segment without checks.
     */
    @Override
    public boolean canEnd(SubPath subPath) {
        return true;
    }

    @Override
    public boolean canSegment(KnotEntry knotEntry) {
        return true;
    }

    @Override
    public boolean applyOptions(SubPath subPath) {
        closed = subPath.closed;
        return true;
    }

    @Override
    public boolean flatten(CurvePath curvePath) {
        PointArray points = curvePath.points;
        SubPath subPath;

        // A closed path gets one extra slot for its first point again; e.g. 4 points on a closed
        // path give 5 slots.
        int arrayLength = closed ? points.size + 1 : points.size;
        segmentStarts = new long[arrayLength];

        // Copy points into segmentStarts
        ArrayUtil.copy(points.elements, 0, segmentStarts, 0, points.size);
        if (closed && points.size > 0) {
            segmentStarts[points.size] = points.pointAt(0);
        }

        int segmentCount = segmentStarts.length;
        cumulativeLengths = new double[segmentCount];
        cumulativeLengths[0] = 0.0;

        // Calculate cumulative distances; a closed path also measures back to the first point
        for (int i = 1; i <= points.size; i++) {
            if (!closed && i == points.size) {
                break;
            }

            int prevIndex = i - 1;
            int nextIndex = (i == points.size) ? 0 : i;

            long pt1 = points.pointAt(prevIndex);
            long pt2 = points.pointAt(nextIndex);

            float distance = PathUtils.getDistance(pt1, pt2);
            totalLength += distance;
            // E.g. a closed square of side 10 gives [0, 10, 20, 30, 40] and totalLength 40;
            // totalLength adds to its earlier value, so it relies on the reset at the end of the
            // previous call.
            cumulativeLengths[i] = totalLength;
        }

        double currentDistance = 0.0;
        double nextDistance = 0.0;
        int dashIndex = 0;

        // The dash pattern repeats until the whole path length is covered
        while (currentDistance < totalLength) {
            // E.g. width 2 and pattern [3, 1] give 6-unit dashes and 2-unit gaps; the last dash or
            // gap is cut off at totalLength.
            nextDistance = currentDistance + (strokeStyle.width * dashPattern[dashIndex]);

            if (nextDistance > totalLength) {
                nextDistance = totalLength;
            }

            if (dashIndex % 2 == 0) {
                long startPt = 0L;
                long endPt = 0L;
                double endDist = 0.0;
                int mode;

                if (capType == 2 && cornerType == 2) {
                    // Dot: a full circle one stroke width across, centred one stroke width past the dash start
                    long packedSize = ByteOrderUtil.packFloats(
                            strokeStyle.width, strokeStyle.width);

                    ArcRange arcRange = new ArcRange();
                    arcRange.startAngle = 0.0;
                    arcRange.sweepAngle = 360.0;
                    arcRange.size = packedSize;

                    double endLength = currentDistance + strokeStyle.width;

                    // Calculate position for arc
                    startPt = segmentStarts[0];
                    endPt = segmentStarts[0];
                    endDist = 0.0;

                    // Find position along the path at specified distance
                    mode = 0;
                    // Finds the first vertex whose running length reaches endLength: an exact hit
                    // uses that vertex alone, and otherwise the segment from the previous vertex
                    // to it is used. If endLength lies past the end of the path, the first vertex
                    // with endDist 0 stays in use.
                    while (true) {
                        if (mode >= segmentStarts.length) {
                            break;
                        }
                        if (!(endLength > cumulativeLengths[mode])) {
                            if (endLength == cumulativeLengths[mode]) {
                                startPt = segmentStarts[mode];
                                endPt = segmentStarts[mode];
                                endDist = cumulativeLengths[mode];
                            } else {
                                startPt = segmentStarts[mode];
                                endPt = segmentStarts[mode - 1];
                                endDist = cumulativeLengths[mode];
                            }
                            break;
                        }
                        mode++;
                    }

                    // Interpolate position
                    double distanceFromStart = endDist - endLength;
                    long arcStartPos = lerpPosition(endPt, startPt, distanceFromStart);

                    // Calculate arc origin from its centre
                    long origin = UnitConverter.packPoint(
                            Float.intBitsToFloat((int) arcStartPos) - (Float.intBitsToFloat((int) packedSize) / 2.0f),
                            UnitConverter.yOf(arcStartPos) - (ByteOrderUtil.unpackSecond(packedSize) / 2.0f));

                    arcRange.topLeft = origin;
                    KnotList knotList = arcRange.toKnots();

                    // Convert to path
                    SubPath convertedSubPath = new SubPath();
                    convertedSubPath.closed = true;
                    mode = 0;
                    while (true) {
                        if (mode >= knotList.count()) break;
                        KnotEntry knotEntry = new KnotEntry(knotList, mode);
                        MiscMath.addAndGetIndex(convertedSubPath.points, knotEntry);
                        mode++;
                    }
                    subPath = convertedSubPath;
                } else if (capType != 0) {
                    segmentStarts = null;
                    cumulativeLengths = null;
                    totalLength = 0.0;
                    return true;
                } else {
                    // Polyline from the dash start to the dash end
                    subPath = new SubPath();
                    PointArray pointList = new PointArray();

                    startPt = segmentStarts[0];
                    endPt = segmentStarts[0];
                    endDist = 0.0;

                    mode = 0;
                    double baseDistance = currentDistance;
                    int segment = 0;
                    // Pass 0 locates the dash start at currentDistance, and pass 1 locates the
                    // dash end at nextDistance while also keeping the vertices in between. E.g. on
                    // a square of side 10 with a dash from 0 to 15, pass 0 adds the point
                    // lerpPosition gives at vertex 0 with t = 0. Pass 1 adds vertex 1, then the
                    // point lerpPosition gives between vertices 1 and 2 with t = 20 - 15 = 5.
                    while (mode < 2) {
                        if (segment != 0) {
                            baseDistance = nextDistance;
                        }

                        int i = 0;
                        while (i < segmentStarts.length) {
                            if (!(baseDistance > cumulativeLengths[i])) {
                                // Found start or end position
                                if (baseDistance == cumulativeLengths[i]) {
                                    startPt = segmentStarts[i];
                                    endPt = segmentStarts[i];
                                    endDist = cumulativeLengths[i];
                                } else {
                                    startPt = segmentStarts[i];
                                    endPt = segmentStarts[i - 1];
                                    endDist = cumulativeLengths[i];
                                }
                                break;
                            }

                            // Keep the path's own points that lie inside the dash
                            if (segment != 0 && currentDistance < cumulativeLengths[i]) {
                                pointList.add(segmentStarts[i]);
                            }
                            i++;
                        }
                        // Interpolate and add position
                        double interpolationDistance = endDist - baseDistance;
                        long interpolatedPos = lerpPosition(endPt, startPt, interpolationDistance);
                        pointList.add(interpolatedPos);

                        mode++;
                        segment = 1;
                    }

                    CurvePath curvePathResult = new CurvePath(pointList, false);
                    MiscMath.addAndGetIndex(subPath.points, curvePathResult);
                }

                // Wrap the sub-path into an item carrying the stroke style
                ClipPath segmentClipPath = new ClipPath();
                // Every item shares this one PenStyle object and its curve, so mutating that
                // PenStyle affects all of them.
                PenStyle segmentStyle = strokeStyle;
                PathCurve segmentCurve = segmentStyle.curve;
                MiscMath.addAndGetIndex(segmentClipPath.elements, subPath);
                ClipPath wrapped = Wrapper.wrap(segmentClipPath, false);
                Item item = new Item(wrapped);
                item.pen = segmentStyle;
                item.curve = segmentCurve;

                // Apply cap if needed and add to segments
                if (capType == 0) {
                    item = CapStyles.applyCap(item);
                }
                segments.add(item);
            }

            // Update distance for next segment; restart the pattern after its last entry
            currentDistance = nextDistance;
            // E.g. pattern [3, 1] is read as indices 0, 1, 0, 1 and so on until the path length is
            // used up.
            if (dashIndex == dashPattern.length - 1) {
                dashIndex = 0;
            } else {
                dashIndex++;
            }
        }

        // Clearing here lets the next call start from a totalLength of 0.
        segmentStarts = null;
        cumulativeLengths = null;
        totalLength = 0.0;
        return true;
    }
}
