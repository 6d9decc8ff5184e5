/*
 * Holds the fixed replacement string that FallbackEncoder encodes and writes in place of input it
 * cannot encode.
 */
package app.core;

public class EncoderFallback {
    private final String replacement;

    public EncoderFallback(String replacement) {
        this.replacement = replacement;
    }

    public String getReplacement() {
        return replacement;
    }
}
