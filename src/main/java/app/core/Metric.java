package app.core;

/**
 * One horizontal or vertical metric: advance and side bearing in font units.
 */
public final class Metric {
    public final int advance;
    public final short sideBearing;
    public final int flags;

    public Metric(int advance, short sideBearing, int flags) {
        this.advance = advance;
        this.sideBearing = sideBearing;
        this.flags = flags;
    }
}
