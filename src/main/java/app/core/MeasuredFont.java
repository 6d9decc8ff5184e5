package app.core;

/**
 * A font at one size whose metrics come from its text layout.
 */
public final class MeasuredFont {
    public final TextLayout layout;
    public final float size;

    public MeasuredFont(TextLayout layout, float size) {
        this.layout = layout;
        this.size = size;
    }

    public float getHeight() {
        return layout.getAscent();
    }

    public float getDepth() {
        return layout.getDescent();
    }

    public float getLineHeight() {
        return layout.getAscent() + layout.getDescent();
    }

    public float getLineBottom() {
        return layout.getLineBottom();
    }

    /**
     * The width of the text as float bits in the low 32 bits.
     */
    public long getStringWidthFixed(String text) {
        return Float.floatToRawIntBits(layout.getStringWidth(text)) & 0xFFFFFFFFL;
    }
}
