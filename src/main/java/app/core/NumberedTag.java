package app.core;

/**
 * A tag carrying a number: the heading level of a paragraph, or the annotation index of a link
 * (negative when there is none).
 */
public class NumberedTag {
    public int number;
}
