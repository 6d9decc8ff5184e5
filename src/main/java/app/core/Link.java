/*
 * Holds a long value with left and right Entry links and a parent Link.
 */
package app.core;

public final class Link {
    public long value;

    public Entry left;

    public Entry right;

    public Link parent;
}
