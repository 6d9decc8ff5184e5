package app.core;

/**
 * Walks the code points of source from index; mark is where the current code point began.
 */
public class CharCursor {
    public String source;
    public int index;
    public int mark;

    public boolean hasNext() {
        return index < source.length();
    }

    public int next() {
        mark = index;
        int codePoint = source.codePointAt(index);
        index += Character.charCount(codePoint);
        return codePoint;
    }
}
