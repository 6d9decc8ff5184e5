package util;

/**
 * A long passed by reference, with the kind of value it holds.
 */
public final class LongHolder {
    public long value;
    public final int kind;

    public LongHolder(long value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    public long get() {
        return value;
    }

    public void set(long value) {
        this.value = value;
    }
}
