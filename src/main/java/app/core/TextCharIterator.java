/*
 * Walks the string by code point rather than by char, so a surrogate pair comes out as one
 * two-char string. Each hasNext call advances and sets current and needsFallback together. current
 * means something only after hasNext has returned true.
 */
package app.core;

import core.TextFont;

/**
 * Steps through the code points of text, flagging those the font has no glyph for.
 */
public class TextCharIterator extends TextIterator {
    public final String text;
    public final TextFont font;
    public int position;
    public String current;

    public TextCharIterator(String text, TextFont font) {
        this.text = text;
        this.font = font;
    }

    @Override
    public boolean hasNext() {
        if (position >= text.length()) {
            return false;
        }
        int codePoint = text.codePointAt(position);
        // charCount is 2 for supplementary code points; for example, U+1F600 advances position by
        // 2, and current holds both surrogates.
        int next = position + Character.charCount(codePoint);
        current = text.substring(position, next);
        position = next;
        // Asks the wrapped font for a glyph of the whole code point; the flag describes only the
        // current step.
        needsFallback = !font.font.hasGlyph(codePoint);
        return true;
    }

    @Override
    public String current() {
        return current;
    }
}
