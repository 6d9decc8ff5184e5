package app.core;

/**
 * A named link target at a position (float bits, x in the low 32 bits) on the current page.
 */
public class LinkNode {
    public String name;
    public long location;
    public Object destination;
}
