package app.core;

/**
 * Steps through text one character at a time; hasNext moves to the next one.
 */
public abstract class TextIterator {
    public boolean needsFallback;

    public abstract boolean hasNext();

    public abstract String current();
}
