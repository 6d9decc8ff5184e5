/*
 * Gathers geometry, padding, parsing and arithmetic routines under one class. The geometric part
 * builds a binary space partition: buildTree takes the first contour as a dividing plane, sorts
 * the rest with classifyPoint into front, back or the node itself, and cuts spanning contours with
 * splitEdge and interpolatePoint; collectLeaves reads contours back out in back, node, front
 * order. The padding pair marks the end of data with a 0x80 byte followed by zeros, and compute
 * picks a formula from the operation code given at construction.
 */
package app.core;

import svg.ValueFunction;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Objects;

public class Operation implements PaddingScheme, ValueFunction, Calculator.Formula {
    public final int operation;

    public Operation(int operation) {
        this.operation = operation;
    }

    /**
     * Signs the dot product of the contour normal with the offset from the first vertex of its
     * first point list: at least 0.1 gives 1, at most -0.1 gives 2, and anything between (say
     * 0.05) gives 0, so near-plane points count as on it.
     */
    public static int classifyPoint(Contour contour, Vec3 point3) {
        PointList projectionList = contour.get(0);
        Vec3 pnt01 = projectionList.get(0);
        Vector2 surfVector = contour.normal;
        double dij = (point3.x - pnt01.x) * surfVector.x + (point3.y - pnt01.y) * surfVector.y + (point3.z - pnt01.z) * surfVector.z;
        if (dij >= 0.1f) {
            return 1;
        } else if (dij <= -0.1f) {
            return 2;
        } else {
            return 0;
        }
    }

    public static svg.Parser parse(byte[] buffer, svg.ParseHandler handler) {
        // A trailing zero byte is left out of the reader's range, so 10 bytes ending in 0 are read
        // as 9; an empty buffer throws on the index.
        ByteRangeReader reader = new ByteRangeReader(buffer, 0, buffer[buffer.length - 1] == 0 ? buffer.length - 1 : buffer.length);
        Encoding2 encoding = Encoding2.getUtf8();
        Objects.requireNonNull(encoding, "encoding");
        encoding.reset();
        char[] c = new char[encoding.getMaxBytes(1026)];
        int characterOffset = encoding.getPreamble().length;
        svg.ParserMode mode = svg.ParserDefaults.mode;
        var commandFactory = new svg.CommandFactory();
        svg.Parser res = new svg.Parser(reader, handler, commandFactory, true, svg.ParserDefaults.options, svg.ParserDefaults.limits, svg.ParserDefaults.features);
        res.run();
        return res;
    }

    /**
     * The point sits at parameter distance + offset along the segment, each coordinate narrowed to
     * float precision; from (0,0,0) to (10,0,0) with offset 0.5 and distance -0.03 it gives x near
     * 4.7.
     */
    public static Vec3 interpolatePoint(Vec3 startPt, Vec3 endPt, double offset, double distance) {
        double px = (float) (startPt.x + (distance + offset) * (endPt.x - startPt.x));
        double py = (float) (startPt.y + (distance + offset) * (endPt.y - startPt.y));
        double pz = (float) (startPt.z + (distance + offset) * (endPt.z - startPt.z));
        return new Vec3(px, py, pz);
    }

    /**
     * Adds nothing when the edge is parallel to the plane or the solved parameter lies outside 0
     * to 1; otherwise complement gets the point at parameter minus padding and main the point at
     * parameter plus padding, so a negative padding swaps which side each lands on.
     */
    public static void splitEdge(Vec3 startPt, Vec3 endPt, Contour contour, double padding, PointList complement, PointList main) {
        Vec3 point3 = contour.get(0).get(0);
        Vector2 vector3 = contour.normal;
        double edgeDirX = endPt.x - startPt.x;
        double edgeDirY = endPt.y - startPt.y;
        double edgeDirZ = endPt.z - startPt.z;
        double den = vector3.x * edgeDirX + vector3.y * edgeDirY + vector3.z * edgeDirZ;
        double intersectionParam = -1;
        if (den != 0.0) {
            double num = point3.x * vector3.x + point3.y * vector3.y + point3.z * vector3.z - vector3.x * startPt.x - vector3.y * startPt.y;
            intersectionParam = LineMath.solve(vector3.z, startPt.z, num, den);
            if (intersectionParam < 0.0 || intersectionParam > 1.0) {
                intersectionParam = -1;
            }
        }
        if (intersectionParam < 0) {
            return;
        }
        Vec3 startIntersection = interpolatePoint(startPt, endPt, intersectionParam, -padding);
        Vec3 endIntersection = interpolatePoint(startPt, endPt, intersectionParam, +padding);
        complement.add(startIntersection);
        main.add(endIntersection);
    }

    // Pads with 0x80 followed by zero bytes.
    @Override
    public int addPadding(byte[] buffer, int offset) {
        // pad_length counts the marker byte too: for a 16-byte buffer and offset 13, bytes 13 to
        // 15 become 0x80, 0, 0 and 3 is returned; offset must be below the length.
        int pad_length = buffer.length - offset;
        buffer[offset] = -128;
        while(true) {
            offset++;
            if(offset >= buffer.length) {
                return pad_length;
            }
            buffer[offset] = 0;
        }
    }

    @Override
    public int removePadding(byte[] buffer) {
        try {
            int i = buffer.length - 1;
            // Scans back over trailing zeros, stopping at index 0, so an all-zero buffer ends on a
            // zero there and fails the marker check.
            while (i > 0) {
                if (buffer[i] != 0) {
                    break;
                }
                i--;
            }
            if (buffer[i] != -128) {
                throw new PaddingException("pad block corrupted");
            }
            // Returns the pad length including the marker, matching addPadding: a marker at 13 in
            // 16 bytes gives 3.
            return buffer.length - i;
        } catch (Throwable ex) {
            // Any failure, including the index error an empty buffer causes, is rethrown as the
            // original throwable rather than wrapped.
            throw sneakyThrow(ex);
        }
    }

    // Rethrows the exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the very object passed in is thrown; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }

    @Override
    public double compute(double v1, double v2, double v3) {
        // Code 2 gives v1 + v2 - v3, code 3 gives (v1 + v2) / v3, and every other code v1 * v2 /
        // v3; for example code 3 with 2, 4, 3 gives 2. A zero v3 yields an infinite or NaN result
        // rather than an exception.
        switch (this.operation) {
            case 2:
                return v1 + v2 - v3;
            case 3:
                return (v1 + v2) / v3;
            default:
                return v1 * v2 / v3;
        }
    }

    @Override
    public void seedRandom(SecureRandom random) {
    }

    @SuppressWarnings("unchecked")
    public void collectLeaves(TreeNode subtree, ArrayList<Contour> leaves) {
        // The front chain is followed by the loop instead of recursion, so only back links add
        // stack depth.
        while (true) {
            if (subtree.back != null) {
                collectLeaves((TreeNode) subtree.back, leaves);
            }
            for (Contour surface : (ArrayList<Contour>) subtree.surfaces) {
                leaves.add(surface);
            }
            if (subtree.front == null) {
                break;
            }
            subtree = (TreeNode) subtree.front;
        }
    }

    @SuppressWarnings("unchecked")
    public void buildTree(TreeNode subtreeRoot, ArrayList<Contour> surfaces) {
        boolean pointInside = false;
        boolean pointOutside = false;

        while (true) {
            // the first contour is the dividing plane of this node
            final Contour divContour = surfaces.get(0);

            final Contour newDiv = divContour;
            ((ArrayList<Contour>) subtreeRoot.surfaces).add(newDiv);
            ArrayList<Contour> boolMinus = new ArrayList<>(), boolPlus = new ArrayList<>();
            for (int i = 1; i < surfaces.size(); i++) {
                Contour surf = surfaces.get(i);
                // Reset per contour so one contour's sides do not carry into the next.
                pointInside = false;
                pointOutside = false;
                PointList vertices = surf.get(0);
                for (int i1 = 0; i1 < vertices.size(); i1++) {
                    int loc = classifyPoint(newDiv, vertices.get(i1));
                    if (loc == 1) {
                        pointInside = true;
                    }
                    if (loc == 2) {
                        pointOutside = true;
                    }
                    if (pointInside && pointOutside) {
                        break;
                    }
                }
                final int result;
                // Result codes: 1 goes to the front list, 2 to the back list, 0 stays on this
                // node, 3 is split; a contour whose vertices all lie within 0.1 of the plane gets
                // 0.
                if (pointInside && pointOutside) {
                    // a spanning contour of kind 12 stays on this node unsplit
                    result = surf.kind != 12 ? 3 : 0;
                } else if (pointInside || pointOutside) {
                    result = pointInside ? 1 : 2;
                } else {
                    result = 0;
                }
                switch (result) {
                    case 0:
                        ((ArrayList<Contour>) subtreeRoot.surfaces).add(surfaces.get(i));
                        break;
                    case 1:
                        boolPlus.add(surfaces.get(i));
                        break;
                    case 2:
                        boolMinus.add(surfaces.get(i));
                        break;
                    case 3:
                        // split the contour along the dividing plane
                        Contour cutoffSurfG = new Contour(surf.normal, surf.kind, surf.style, surf.color, surf.width);
                        Contour insideSurfG = new Contour(surf.normal, surf.kind, surf.style, surf.color, surf.width);
                        PointList contPlus = new PointList();
                        PointList contMinus = new PointList();
                        PointList polyG = surf.get(0);
                        // lastPos starts at 0, so the first vertex never triggers a split and an
                        // edge is only cut when consecutive vertices lie strictly on opposite
                        // sides.
                        int lastPos = 0;
                        for (int i2 = 0; i2 < polyG.size(); i2++) {
                            final Vec3 p0 = polyG.get(i2);
                            int intersection = classifyPoint(newDiv, p0);
                            switch (intersection) {
                                case 1:  // in
                                    if (lastPos == 2) {
                                        splitEdge(polyG.get(i2 - 1), polyG.get(i2), newDiv, 3e-2, contPlus, contMinus);
                                    }
                                    contPlus.add(p0);
                                    break;
                                case 2:  // out
                                    if (lastPos == 1) {
                                        splitEdge(polyG.get(i2 - 1), polyG.get(i2), newDiv, -3e-2, contPlus, contMinus);
                                    }
                                    contMinus.add(p0);
                                    break;
                                case 0:  // on the plane
                                    contPlus.add(p0);
                                    contMinus.add(p0);
                                    break;
                                default:
                                    throw new IllegalStateException("Unknown point location relative to surface.");
                            }
                            lastPos = intersection;
                        }
                        // Points classified 2 form the contour added to boolMinus and points
                        // classified 1 the one added to boolPlus; on-plane points were copied into
                        // both.
                        insideSurfG.add(contMinus);
                        cutoffSurfG.add(contPlus);
                        boolMinus.add(insideSurfG);
                        boolPlus.add(cutoffSurfG);
                        break;
                    default:
                        throw new IllegalStateException("Unknown face/edge location relative to surface.");
                }
            }
            if (boolPlus.size() > 0) {
                TreeNode front = new TreeNode(11);
                subtreeRoot.front = front;
                buildTree(front, boolPlus);
            }
            if (boolMinus.size() <= 0) {
                break;
            }
            // The back node becomes the new root and boolMinus the new input, so the back chain is
            // built by the loop rather than by recursion.
            TreeNode back = new TreeNode(11);
            subtreeRoot.back = back;
            subtreeRoot = back;
            surfaces = boolMinus;
        }
    }
}
