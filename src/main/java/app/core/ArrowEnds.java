package app.core;

/**
 * Which ends of a line carry an arrow head.
 */
public final class ArrowEnds {
    public final boolean start;
    public final boolean end;

    public ArrowEnds(boolean start, boolean end) {
        this.start = start;
        this.end = end;
    }

    public boolean hasStart() {
        return start;
    }

    public boolean hasEnd() {
        return end;
    }
}
