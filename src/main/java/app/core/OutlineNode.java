package app.core;

/**
 * A document outline (bookmark) entry at a position (float bits, x in the low 32 bits) on the
 * current page; level 1 is the top level.
 */
public class OutlineNode {
    public String title;
    public int level = 1;
    public long location;
    public Object destination;
}
