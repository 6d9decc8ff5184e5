/*
 * A mutable holder of an int and a float, both zero initially.
 */
package app.core;

public final class ContentState {
    public int bits;
    public float extent;
}
