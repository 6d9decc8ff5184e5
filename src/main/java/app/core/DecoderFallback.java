/*
 * Holds the replacement text given at construction and returns it unchanged from getReplacement.
 */
package app.core;

public class DecoderFallback {
    private final String replacement;

    public DecoderFallback(String replacement) {
        this.replacement = replacement;
    }

    public String getReplacement() {
        return replacement;
    }
}
