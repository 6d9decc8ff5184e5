/*
 * A CharCursor whose source is set to the given string.
 */
package app.core;

public final class TextValue extends CharCursor {
    public TextValue(String text) {
        this.source = text;
    }
}
