package core;

import app.core.TextLayout;

/**
 * A face at a size with style flags (1 bold, 2 italic, 4 underline, 8 line-through).
 */
public class TextFont extends TextLayout {
    public final FontFace font;
    public final float fontSize;

    public TextFont(float fontSize, int styleFlags, FontFace font) {
        super(fontSize, styleFlags, font.font);
        this.font = font;
        this.fontSize = fontSize;
    }

    /**
     * The line height beyond the font size.
     */
    public float getLeading() {
        return getLineBottom() - fontSize;
    }
}
