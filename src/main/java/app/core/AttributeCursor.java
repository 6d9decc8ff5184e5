package app.core;

/**
 * Carries the flag of the last attribute read, and counts the attributes read through it.
 */
public final class AttributeCursor {
    public boolean value;
    public int count;

    public AttributeCursor(boolean value, int count) {
        this.value = value;
        this.count = count;
    }
}
