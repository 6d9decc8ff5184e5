package app.core;

/**
 * kind 1 marks a formula; other kinds are figures.
 */
public final class FigureTag {
    public int kind;
    public String altText;
    public Rect2 bounds;
}
