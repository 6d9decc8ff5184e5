package app.core;

/**
 * The graphics state of a metafile being played: selected objects, text settings, the world
 * transforms, the mapping mode and the path being recorded.
 */
public final class DrawState {
    public final PathRecorder recorder = new PathRecorder(this);
    public final TypedStack<Transform> transforms = new TypedStack<>();
    public final MapModeTransform mapping;
    public final Surface output;
    public final FontStyle textStyle = new FontStyle();
    public PenStyle logicalPen;
    public Color2 brushColor;
    public Color2 backgroundColor = Color2.CLEAR;
    public Color2 textColor = Color2.BLACK;
    public TextLayout font;
    public long currentPosition;
    public int polyFillMode = 1;
    public int rasterOp = 13;
    public int textAlign;
    public int arcDirection = 1;

    public DrawState(MapModeTransform mapping, Surface output) {
        this.mapping = mapping;
        this.output = output;
        transforms.push(new Transform());
    }

    public PenStyle getPen() {
        return logicalPen;
    }

    public Border createPen() {
        return logicalPen == null ? null : logicalPen.copy();
    }

    public PathCurve createBrush() {
        return brushColor == null ? null : new Fill(brushColor);
    }

    public Color2 getBackgroundColor() {
        return backgroundColor;
    }

    public TextLayout getFont() {
        return font;
    }

    public int getArcDirection() {
        return arcDirection;
    }

    /**
     * Rotates text by its escapement, given in tenths of a degree counterclockwise. Without
     * rotate, or with no escapement, the transform is the identity.
     */
    public Transform textTransform(int escapement, float height, float width, boolean rotate) {
        Transform transform = new Transform();
        if (rotate && escapement != 0) {
            transform.rotate(-escapement / 10.0F);
        }
        return transform;
    }

    public Transform glyphTransform(int escapement, float height, float width, boolean rotate) {
        return textTransform(escapement, height, width, rotate);
    }

    /**
     * Places text of the given extent at the position: the alignment flags move it left by all
     * (right aligned) or half (centred) of its width, then the world transform applies.
     */
    public Transform textTransformAt(long position, long extent, int escapement, float height, float width) {
        float shift = 0.0F;
        if ((textAlign & 6) == 6) {
            shift = -Float.intBitsToFloat((int) extent) / 2.0F;
        } else if ((textAlign & 2) != 0) {
            shift = -Float.intBitsToFloat((int) extent);
        }
        Transform transform = textTransform(escapement, height, width, true);
        transform.translate(shift, 0.0F, 0);
        transform.translate(Float.intBitsToFloat((int) position), FloatMath.getY(position), 1);
        transform.multiply(transforms.current(), 1);
        return transform;
    }

    public static final class FontStyle {
        public boolean underline;
        public boolean strikeout;
        public boolean scaling = true;

        public boolean isScalingEnabled() {
            return scaling;
        }
    }
}
