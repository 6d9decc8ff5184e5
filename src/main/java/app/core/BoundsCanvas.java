/*
 * Measures the area a series of drawing calls would cover without painting anything: each shape,
 * text run, pixel or bitmap call folds its points into the running minX, minY, maxX and maxY
 * fields. Shape points pass through addPoint or addPoints, which apply the current mapping
 * transform from the viewport state. includePoint then widens each point by half the current pen
 * width. Text runs use the text transform instead and are not widened. Arcs add their end points
 * plus any ellipse extremes they pass, while path-building calls such as beginPath, polyBezierTo
 * or arcTo throw instead of being measured.
 */
package app.core;

import svg.OffsetMath;

public final class BoundsCanvas extends RenderContext {
    @Override
    public final void polyPolygon(long[][] pointGroups) {
        // The pen width is read once and the same half-width pads every group; each group is
        // mapped and measured on its own, so an empty group adds nothing.
        float hd = getHalfPenWidth();
        for (int j = 0; j < pointGroups.length; j++) {
            addPoints(pointGroups[j], hd);
        }
    }

    @Override
    public final void paintRegion(Region region, PenStyle pen, PathCurve curve) {
        // Only the region's stored bounds rectangle is measured. The pen and curve arguments are
        // not used, and the rectangle is padded by the pen in the viewport state like any other
        // rectangle.
        addRectBounds(region.bounds);
    }

    public final float getHalfPenWidth() {
        PenStyle pen = viewport.state.getPen();
        // A stroke of width 3 reaches 1.5 units beyond its centre line, so that half-width pads
        // each side of a point; with no pen set, points are taken without padding.
        return pen != null ? pen.width / 2.0F : 0.0F;
    }

    // Quarter of the plane (1 to 4) that an offset from the ellipse centre lies in.
    public static int quarterOf(long offset) {
        // x is read from the low 32 bits of the packed value as float bits, and y through
        // UnitConverter.getY. The tests split the axes so each boundary point falls in exactly one
        // quarter: (5,0) gives 1, (0,3) gives 2 and (-2,0) gives 3, while (0,-1) and the centre
        // (0,0) fall through to 4.
        if (Float.intBitsToFloat((int) offset) > 0.0F && UnitConverter.getY(offset) >= 0.0F) {
            return 1;
        }
        if (Float.intBitsToFloat((int) offset) <= 0.0F && UnitConverter.getY(offset) > 0.0F) {
            return 2;
        }
        if (Float.intBitsToFloat((int) offset) < 0.0F && UnitConverter.getY(offset) <= 0.0F) {
            return 3;
        }
        return 4;
    }

    /**
     * The bounds start at opposite extremes so the first included point sets all four; until any
     * point is included, minX stays greater than maxX.
     */
    public float minX = Float.MAX_VALUE;

    public float minY = Float.MAX_VALUE;

    public float maxX = -Float.MAX_VALUE;

    public float maxY = -Float.MAX_VALUE;

    public final void includePoint(long point, float hd) {
        // Grows the box to cover a square of half-side hd around the point, taking the coordinates
        // as given, so callers map them first. Example: point (10,4) with hd 1.5 stretches the box
        // to 8.5..11.5 across and 2.5..5.5 down.
        this.minX = Math.min(this.minX, Float.intBitsToFloat((int) point) - hd);
        this.minY = Math.min(this.minY, UnitConverter.getY(point) - hd);
        this.maxX = Math.max(this.maxX, Float.intBitsToFloat((int) point) + hd);
        this.maxY = Math.max(this.maxY, UnitConverter.getY(point) + hd);
    }

    public BoundsCanvas(GifReader reader, RenderSettings settings) {
        super(reader, false, settings);
    }

    @Override
    public final void beginPath() {
        // Path building is not measured: this call always throws IllegalStateException, which ends
        // the scan.
        rejectMetafileScan();
    }

    @Override
    public final void endPath() {
        rejectMetafileScan();
    }

    @Override
    public final void closeFigure() {
        rejectMetafileScan();
    }

    @Override
    public final void fillPath(LayoutNode node) {
        rejectMetafileScan();
    }

    @Override
    public final void polygon(long[] points) {
        // Every vertex is mapped and padded, and the box of the vertices also covers the edges
        // between them.
        addPoints(points, getHalfPenWidth());
    }

    @Override
    public final void polyBezierTo(long[] points) {
        rejectMetafileScan();
    }

    @Override
    public final void polyline(long[] points) {
        addPoints(points, getHalfPenWidth());
    }

    @Override
    public final void polylineTo(long[] points) {
        rejectMetafileScan();
    }

    @Override
    public final void polyBezier(long[] points) {
        // Control points are measured along with end points, and a cubic Bézier stays inside the
        // hull of its control points, so the box is never too small for the curve.
        addPoints(points, getHalfPenWidth());
    }

    @Override
    public final void setArcDirection(int direction) {
        rejectMetafileScan();
    }

    @Override
    public final void arcTo(Rect2 rect, long start, long end) {
        rejectMetafileScan();
    }

    @Override
    public final void maskBlt(Rect2 source, Rect2 target, Transform transform, byte[] data) {
        rejectMetafileScan();
    }

    /**
     * This is shared by every path and curve-to call the scan cannot measure; it has no result
     * because it always throws.
     */
    public static void rejectMetafileScan() {
        throw new IllegalStateException("Metafile size scanning is expected to be used for WMF only.");
    }

    // Adds the extreme points of the ellipse that the arc from start to end passes through.
    public final void addArcBounds(Rect2 rect, long start, long end) {
        // Both end points are added first because the arc always reaches them; the switch below
        // adds only the ellipse extremes lying between them.
        float hd = getHalfPenWidth();
        addPoints(new long[] { start, end }, hd);
        // The rectangle corners are packed in the same long format as the points so the centre can
        // be derived from them; left, right, top and bottom are the ellipse's own extremes.
        long topLeft = UnitConverter.pack(rect.x, rect.y);
        long bottomRight = UnitConverter.pack(rect.x + rect.width, rect.y + rect.height);
        float left = Float.intBitsToFloat((int) topLeft);
        int rightBits = (int) bottomRight;
        float ux = SpanMath.halfDistance(rightBits, left, 2.0F);
        long center = CenterMath.midpoint(bottomRight, UnitConverter.getY(topLeft), 2.0F, ux);
        float centerX = Float.intBitsToFloat((int) center);
        // Start and end are re-expressed as offsets from the centre so that quarterOf can classify
        // them.
        long startOffset = OffsetMath.relativeTo(center, UnitConverter.getY(start), Float.intBitsToFloat((int) start) - centerX);
        long endOffset = OffsetMath.relativeTo(center, UnitConverter.getY(end), Float.intBitsToFloat((int) end) - centerX);
        float right = Float.intBitsToFloat(rightBits);
        float top = UnitConverter.getY(topLeft);
        float bottom = UnitConverter.getY(bottomRight);
        float centerY = UnitConverter.getY(center);
        float startX = Float.intBitsToFloat((int) startOffset);
        float endX = Float.intBitsToFloat((int) endOffset);
        int startQuarter = quarterOf(startOffset);
        int endQuarter = quarterOf(endOffset);
        // Moving from one quarter to the next passes one extreme: 1 to 2 passes (centerX, top), 2
        // to 3 passes (left, centerY), 3 to 4 passes (centerX, bottom) and 4 to 1 passes (right,
        // centerY). Each outer case adds the extreme that leaves the start quarter after its inner
        // switch, and the inner case adds those in between. Example: start in 3 and end in 1 adds
        // (right, centerY) inside and (centerX, bottom) after.
        switch (startQuarter) {
            case 1:
                switch (endQuarter) {
                    case 1:
                        // If the end lies past the start in the same quarter, the arc never
                        // leaves it and only its end points count. Otherwise it wraps round and
                        // crosses all four extremes.
                        if (endX < startX && UnitConverter.getY(endOffset) > UnitConverter.getY(startOffset))
                            return;
                        addPoint(UnitConverter.pack(right, centerY), hd);
                        addPoint(UnitConverter.pack(centerX, bottom), hd);
                        addPoint(UnitConverter.pack(left, centerY), hd);
                        break;
                    case 2:
                        break;
                    case 3:
                        addPoint(UnitConverter.pack(left, centerY), hd);
                        break;
                    case 4:
                        addPoint(UnitConverter.pack(centerX, bottom), hd);
                        addPoint(UnitConverter.pack(left, centerY), hd);
                        break;
                    default:
                        throw new IllegalStateException("Unknown quarter.");
                }
                addPoint(UnitConverter.pack(centerX, top), hd);
                break;
            case 2:
                switch (endQuarter) {
                    case 1:
                        addPoint(UnitConverter.pack(right, centerY), hd);
                        addPoint(UnitConverter.pack(centerX, bottom), hd);
                        break;
                    case 2:
                        // The inequalities of the same-quarter test differ per quarter so they
                        // follow the direction the arc travels through it. When the test fails,
                        // the arc wraps round; this adds three extremes, and the one added after
                        // the switch makes four.
                        if (endX < startX && UnitConverter.getY(endOffset) < UnitConverter.getY(startOffset))
                            return;
                        addPoint(UnitConverter.pack(centerX, top), hd);
                        addPoint(UnitConverter.pack(right, centerY), hd);
                        addPoint(UnitConverter.pack(centerX, bottom), hd);
                        break;
                    case 3:
                        break;
                    case 4:
                        addPoint(UnitConverter.pack(centerX, bottom), hd);
                        break;
                    default:
                        throw new IllegalStateException("Unknown quarter.");
                }
                addPoint(UnitConverter.pack(left, centerY), hd);
                break;
            case 3:
                switch (endQuarter) {
                    case 1:
                        addPoint(UnitConverter.pack(right, centerY), hd);
                        break;
                    case 2:
                        addPoint(UnitConverter.pack(centerX, top), hd);
                        addPoint(UnitConverter.pack(right, centerY), hd);
                        break;
                    case 3:
                        if (endX > startX && UnitConverter.getY(endOffset) < UnitConverter.getY(startOffset))
                            return;
                        addPoint(UnitConverter.pack(left, centerY), hd);
                        addPoint(UnitConverter.pack(centerX, top), hd);
                        addPoint(UnitConverter.pack(right, centerY), hd);
                        break;
                    case 4:
                        break;
                    default:
                        throw new IllegalStateException("Unknown quarter.");
                }
                addPoint(UnitConverter.pack(centerX, bottom), hd);
                break;
            case 4:
                switch (endQuarter) {
                    case 1:
                        break;
                    case 2:
                        addPoint(UnitConverter.pack(centerX, top), hd);
                        break;
                    case 3:
                        addPoint(UnitConverter.pack(left, centerY), hd);
                        addPoint(UnitConverter.pack(centerX, top), hd);
                        break;
                    case 4:
                        if (endX > startX && UnitConverter.getY(endOffset) > UnitConverter.getY(startOffset))
                            return;
                        addPoint(UnitConverter.pack(centerX, bottom), hd);
                        addPoint(UnitConverter.pack(left, centerY), hd);
                        addPoint(UnitConverter.pack(centerX, top), hd);
                        break;
                    default:
                        throw new IllegalStateException("Unknown quarter.");
                }
                addPoint(UnitConverter.pack(right, centerY), hd);
                break;
            // quarterOf returns only 1 to 4, so its results never reach the default branches.
            default:
                throw new IllegalStateException("Unknown quarter.");
        }
    }

    public final void addPoint(long point, float hd) {
        // The point goes into a one-element array because the transform works on arrays, and the
        // mapped value is read back from that slot.
        long[] points = { point };
        viewport.state.mapping.getTransform().transformPoints(points, 1);
        includePoint(points[0], hd);
    }

    public final void addPoints(long[] points, float hd) {
        // The whole array is mapped in one call before any of its points is included.
        viewport.state.mapping.getTransform().transformPoints(points, points.length);
        for (int j = 0; j < points.length; j++)
            includePoint(points[j], hd);
    }

    public final void addGlyphRunBounds(long position, TextExtent extent, int mode, float sx, float sy) {
        // The run is measured as a box of the extent's width (low 32 bits of size) by its height,
        // with its corner at the text origin. The four corners are built in text space, moved by
        // the transform the viewport state derives from position, size, mode, sx and sy, and then
        // included without pen padding.
        long size = extent.size;
        Transform transform = viewport.state.textTransformAt(position, size, mode, sx, sy);
        long[] corners = new long[4];
        corners[0] = UnitConverter.pack(0.0F, 0.0F);
        corners[1] = UnitConverter.pack(Float.intBitsToFloat((int) size), 0.0F);
        corners[2] = UnitConverter.pack(0.0F, SizeUtil.getHeight(size));
        corners[3] = UnitConverter.pack(Float.intBitsToFloat((int) size), SizeUtil.getHeight(size));
        // Using all four corners keeps the box right even if that transform rotates or shears. The
        // corners skip addPoints, so the mapping transform is not applied on top of the text
        // transform.
        transform.transformPoints(corners, 4);
        for (int k = 0; k < 4; k++)
            includePoint(corners[k], 0.0F);
    }

    @Override
    public final void textOut(long position, String text, boolean textFlag, PointArray spacing, int mode, float sx, float sy, ClipPath clip) {
        // The clip argument is not used, so clipping never shrinks the measured box.
        addGlyphRunBounds(position, TextExtent.ofText(text, textFlag, spacing, viewport), mode, sx, sy);
    }

    @Override
    public final void glyphOut(long position, int[] glyphs, PointArray spacing, int mode, float sx, float sy, ClipPath clip) {
        addGlyphRunBounds(position, TextExtent.ofGlyphs(glyphs, spacing, viewport), mode, sx, sy);
    }

    public final void addRectBounds(Rect2 rect) {
        float hd = getHalfPenWidth();
        // Only the opposite corners (x, y) and (x + width, y + height) are mapped. A negative
        // width or height still works, because includePoint keeps the min and max of each axis.
        long[] points = { UnitConverter.pack(rect.x, rect.y), UnitConverter.pack(rect.x + rect.width, rect.y + rect.height) };
        addPoints(points, hd);
    }

    @Override
    public final void rectangle(Rect2 rect) {
        addRectBounds(rect);
    }

    @Override
    public final void ellipse(Rect2 rect) {
        // An ellipse is measured by its bounding rectangle, which contains it.
        addRectBounds(rect);
    }

    @Override
    public final void fillRect(Rect2 rect) {
        addRectBounds(rect);
    }

    @Override
    public final void frameRect(Rect2 rect) {
        addRectBounds(rect);
    }

    @Override
    public final void arc(Rect2 rect, long start, long end) {
        addArcBounds(rect, start, end);
    }

    @Override
    public final void chord(Rect2 rect, long start, long end) {
        // Chord and pie share the arc measurement of the curved edge and its end points.
        addArcBounds(rect, start, end);
    }

    @Override
    public final void roundRect(Rect2 rect, long corner) {
        // The corner size is not used, since rounded corners lie inside the rectangle.
        addRectBounds(rect);
    }

    @Override
    public final void pie(Rect2 rect, long start, long end) {
        addArcBounds(rect, start, end);
    }

    @Override
    public final void setPixel(long point, PaletteEntry color) {
        // A single pixel is padded by the pen half-width in the same way as a stroked point.
        addPoint(point, getHalfPenWidth());
    }

    @Override
    public final void bitBlt(Rect2 source, Rect2 target, byte[] data) {
        // Only the destination rectangle counts, padded by the current pen; the source rectangle
        // and pixel data do not affect the box.
        addRectBounds(target);
    }

    @Override
    public final void stretchBlt(Rect2 source, Rect2 target, byte[] data, int operation) {
        addRectBounds(target);
    }

    @Override
    public final void polyPolyline(long[][] pointGroups) {
        float hd = getHalfPenWidth();
        for (int j = 0; j < pointGroups.length; j++)
            addPoints(pointGroups[j], hd);
    }

    @Override
    public final void lineTo(long end) {
        float hd = getHalfPenWidth();
        // The segment runs from the stored current position to end, and both points are mapped and
        // padded.
        addPoints(new long[] { viewport.state.currentPosition, end }, hd);
    }
}
