/*
 * The tag passed to TagVisitor.startText, carrying a text field.
 */
package app.core;

public final class TextTag {
    public String text;
}
