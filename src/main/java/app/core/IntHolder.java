package app.core;

/**
 * An int passed by reference, with the most it may grow to.
 */
public final class IntHolder {
    public int value;
    public final int max;

    public IntHolder(int value, int max) {
        this.value = value;
        this.max = max;
    }
}
