/*
 * Records the drawing of a picture. Each draw call adds a Shape to the items of the graphics state
 * at the top of stateStack, stamped with the current foreground colour and pen size, and a pixmap
 * becomes a RasterImage there. The pen and text positions follow the most recent line and text.
 * push must come before any draw, because current() peeks the stack and finds nothing while it is
 * empty.
 */
package app.core;

import java.util.ArrayDeque;

public class PictState {
    public final Resources resources;
    public final ArrayDeque<GraphicsState> stateStack = new ArrayDeque<>();
    public final IdTable<String> fonts = new IdTable<>();
    public String currentFont;
    public int textFace;
    public int textSize;
    public long textRatio;
    public long textPosition;
    public long penPosition;
    public float penSize = 1;
    public long ovalSize;
    public byte[] penPattern;
    public byte[] fillPattern;
    public Color2 foreColor = Color2.BLACK;
    public Color2 backColor = Color2.WHITE;
    public Rect2 frame;

    public PictState(Resources resources) {
        this.resources = resources;
    }

    public GraphicsState current() {
        return stateStack.peek();
    }

    public void push(GraphicsState state) {
        stateStack.push(state);
    }

    /**
     * The shape keeps the foreColor and penSize in effect now, so later changes to them never
     * reach shapes already recorded.
     */
    private void add(String kind, int verb, Rect2 bounds, long[] points, String text) {
        current().items.add(new Shape(kind, verb, bounds, points, text, foreColor, penSize));
    }

    public void drawLine(long from, long to) {
        add("line", 0, null, new long[] {from, to}, null);
        // The pen is left at the line's end point.
        penPosition = to;
    }

    public void drawShortLine(long from, byte dh, byte dv) {
        // The low 32 bits of from hold x as float bits. dh and dv are signed byte offsets, so dh =
        // -3 moves 3 to the left.
        drawLine(from, FloatMath.pack(Float.intBitsToFloat((int) from) + dh, FloatMath.getY(from) + dv));
    }

    public void drawRect(Rect2 bounds, int verb) {
        add("rect", verb, bounds, null, null);
    }

    public void drawRoundRect(Rect2 bounds, int verb) {
        // The current ovalSize is kept as the single point value of the shape.
        add("roundRect", verb, bounds, new long[] {ovalSize}, null);
    }

    public void drawOval(Rect2 bounds, int verb) {
        add("oval", verb, bounds, null, null);
    }

    public void drawBits(Rect2 bounds, short startAngle, short arcAngle, int verb) {
        // Start and arc angles are packed into one long in the same way as a point's x and y.
        add("arc", verb, bounds, new long[] {FloatMath.pack(startAngle, arcAngle)}, null);
    }

    public void drawPolygon(long[] points, int verb) {
        add("polygon", verb, null, points, null);
    }

    public void drawText(long position, String text) {
        add("text", 0, null, new long[] {position}, text);
        // The text position becomes the point where this text starts, not the point where it ends.
        textPosition = position;
    }

    public void drawPixMap(PatternFill pixMap) {
        drawPixMap(pixMap.pixData, pixMap.dstRect);
    }

    public void drawPixMap(PixPattern pixMap) {
        drawPixMap(pixMap.pixData, pixMap.dstRect);
    }

    private void drawPixMap(PackageWriter pixData, Rect2 target) {
        // Without pixel data the image gets an empty array. Pixel type 16 is decoded as direct
        // pixels using this state, and every other type as indexed pixels.
        byte[] pixels = pixData.data == null ? ByteArrays.empty()
                : ((PixMapHeader) pixData.header).pixelType == 16 ? pixData.toDirectPixels(this) : pixData.toIndexedPixels();
        // The image takes its size from the destination rectangle, not from the pixmap bounds.
        current().addImage(new RasterImage(target.getWidth(), target.getHeight(), pixels));
    }

    /**
     * An immutable record of one draw call. Which of bounds, points and text are set depends on
     * kind: a line has only points, and a rect has only bounds.
     */
    public static final class Shape {
        public final String kind;
        public final int verb;
        public final Rect2 bounds;
        public final long[] points;
        public final String text;
        public final Color2 color;
        public final float penSize;

        public Shape(String kind, int verb, Rect2 bounds, long[] points, String text, Color2 color, float penSize) {
            this.kind = kind;
            this.verb = verb;
            this.bounds = bounds;
            this.points = points;
            this.text = text;
            this.color = color;
            this.penSize = penSize;
        }
    }
}
