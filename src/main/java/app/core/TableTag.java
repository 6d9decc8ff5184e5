/*
 * The tag passed to TagVisitor.startTable, carrying a text field.
 */
package app.core;

public final class TableTag {
    public String text;
}
