/*
 * A NumberedTag that also carries a text string.
 */
package app.core;

public final class LinkTag extends NumberedTag {
    public String text;
}
