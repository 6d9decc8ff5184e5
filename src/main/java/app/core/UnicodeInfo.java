package app.core;

public final class UnicodeInfo {
    /**
     * The bidirectional category of the character; 10 is a paragraph separator.
     */
    public static int getCategory(char c) {
        return Character.getDirectionality(c);
    }
}
