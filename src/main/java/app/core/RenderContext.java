/*
 * Each instance owns one Viewport built from a GifReader, a clip accumulation flag and render
 * settings. beginPath, endPath and closeFigure act on the path recorder in that viewport's state,
 * and setArcDirection writes to the same state. Subclasses must implement fillRect and arcTo;
 * every other hook is optional.
 */
package app.core;

/**
 * Receives the drawing records of a metafile. The record methods named after GDI calls pass
 * their arguments on to the matching draw method, and the draw methods do nothing; a subclass
 * overrides either set.
 */
public abstract class RenderContext {
    /**
     * Created once per context; the path methods below reach its state.recorder and
     * state.arcDirection.
     */
    public final Viewport viewport;

    public RenderContext(GifReader reader, boolean accumulateClip, RenderSettings settings) {
        // Both constructors end here; the RenderOptions one first wraps its options in a
        // RenderSettings.
        this.viewport = new Viewport(reader, accumulateClip, settings);
    }

    public RenderContext(GifReader reader, boolean accumulateClip, RenderOptions options) {
        this(reader, accumulateClip, new RenderSettings(options));
    }

    /**
     * Abstract, unlike the empty hooks below, so every concrete subclass must supply it along with
     * arcTo.
     */
    public abstract void fillRect(Rect2 rect);

    public abstract void arcTo(Rect2 rect, long start, long end);

    public void beginPath() {
        // Starts recording in the shared recorder. endPath only clears the recording flag and does
        // not undo anything begin set up.
        viewport.state.recorder.begin();
    }

    public void endPath() {
        viewport.state.recorder.recording = false;
    }

    public void closeFigure() {
        viewport.state.recorder.closeFigure();
    }

    public void setArcDirection(int direction) {
        // Stored in the shared viewport state as given, with no range check here.
        viewport.state.arcDirection = direction;
    }

    public void fillPath(LayoutNode node) {
        // Goes to addCommand, which is empty unless overridden.
        addCommand(node);
    }

    public void polygon(long[] points) {
        drawPolygon(points);
    }

    public void polyline(long[] points) {
        drawOpenPath(points);
    }

    public void polyBezier(long[] points) {
        // Bezier records reach polygon-named hooks with the raw control points: polyBezier goes to
        // drawFilledPolygon, and polyBezierTo goes to drawSegments.
        drawFilledPolygon(points);
    }

    public void polyBezierTo(long[] points) {
        drawSegments(points);
    }

    public void polylineTo(long[] points) {
        drawPolyline(points);
    }

    public void polyPolygon(long[][] pointGroups) {
        drawPathSet(pointGroups);
    }

    public void polyPolyline(long[][] pointGroups) {
        drawPathListFill(pointGroups);
    }

    public void lineTo(long end) {
        drawSegment(end);
    }

    public void rectangle(Rect2 rect) {
        drawRectPath(rect);
    }

    public void ellipse(Rect2 rect) {
        // Ellipse bounds arrive at drawSolidRect, so a subclass that draws ellipses overrides that
        // hook.
        drawSolidRect(rect);
    }

    public void frameRect(Rect2 rect) {
        strokeRect(rect);
    }

    public void roundRect(Rect2 rect, long corner) {
        // The corner size arrives as one long and is passed unchanged to drawArc.
        drawArc(rect, corner);
    }

    public void arc(Rect2 rect, long start, long end) {
        drawOpenArc(rect, start, end);
    }

    public void chord(Rect2 rect, long start, long end) {
        // Chord records go to drawEllipse, and the pie records below go to drawRoundedRect, each
        // with the same rectangle and end values.
        drawEllipse(rect, start, end);
    }

    public void pie(Rect2 rect, long start, long end) {
        drawRoundedRect(rect, start, end);
    }

    public void bitBlt(Rect2 source, Rect2 target, byte[] data) {
        // The argument order flips here: drawImage takes the target rectangle first, then the
        // source.
        drawImage(target, source, data);
    }

    public void stretchBlt(Rect2 source, Rect2 target, byte[] data, int operation) {
        // Unlike bitBlt, the order stays source then target, and the operation code is passed on
        // as is.
        drawRasterImage(source, target, data, operation);
    }

    public void maskBlt(Rect2 source, Rect2 target, Transform transform, byte[] data) {
        // Flips to target first, as bitBlt does, with the transform placed between the rectangles
        // and the data.
        drawImageBytes(target, source, transform, data);
    }

    public void textOut(long position, String text, boolean mergeable, PointArray spacing, int escapement, float height, float width, ClipPath clip) {
        // Every text argument, the clip included, passes through unchanged; glyphOut below does
        // the same with glyph codes in place of a string.
        drawStringText(position, text, mergeable, spacing, escapement, height, width, clip);
    }

    public void glyphOut(long position, int[] glyphs, PointArray spacing, int escapement, float height, float width, ClipPath clip) {
        drawCharArray(position, glyphs, spacing, escapement, height, width, clip);
    }

    /**
     * setPixel and paintRegion forward to no draw hook and do nothing unless overridden.
     */
    public void setPixel(long point, PaletteEntry color) {
    }

    public void paintRegion(Region region, PenStyle pen, PathCurve brush) {
    }

    public void addCommand(LayoutNode node) {
    }

    public void drawPolygon(long[] points) {
    }

    public void drawOpenPath(long[] points) {
    }

    public void drawFilledPolygon(long[] points) {
    }

    public void drawSegments(long[] points) {
    }

    public void drawPolyline(long[] points) {
    }

    public void drawPathSet(long[][] pointGroups) {
    }

    public void drawPathListFill(long[][] pointGroups) {
    }

    public void drawSegment(long end) {
    }

    public void drawRectPath(Rect2 rect) {
    }

    public void drawSolidRect(Rect2 rect) {
    }

    public void strokeRect(Rect2 rect) {
    }

    public void drawArc(Rect2 rect, long corner) {
    }

    public void drawOpenArc(Rect2 rect, long start, long end) {
    }

    public void drawEllipse(Rect2 rect, long start, long end) {
    }

    public void drawRoundedRect(Rect2 rect, long start, long end) {
    }

    public void drawImage(Rect2 bounds, Rect2 source, byte[] data) {
    }

    public void drawRasterImage(Rect2 source, Rect2 bounds, byte[] data, int operation) {
    }

    public void drawImageBytes(Rect2 bounds, Rect2 source, Transform transform, byte[] data) {
    }

    public void drawStringText(long position, String text, boolean mergeable, PointArray spacing, int escapement, float height, float width, ClipPath clip) {
    }

    public void drawCharArray(long position, int[] codes, PointArray spacing, int escapement, float height, float width, ClipPath clip) {
    }

    public void drawPathGroup(PathGroup group, Border pen, PathCurve brush) {
    }

    public void drawPointMarker(long point, Color2 color) {
    }

    public void drawPendingPath() {
    }

    public void drawPendingIndexed(int colorIndex) {
    }

    public void finishStroke() {
    }

    public void finishFill() {
    }
}
