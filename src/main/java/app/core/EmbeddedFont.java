package app.core;

/**
 * A font stored with the output: the subset of a TrueType font, or a whole CFF font.
 */
public final class EmbeddedFont {
    public final Enumerator font;
    public final FontSubset subset;
    public final License license;

    public EmbeddedFont(Enumerator font, FontSubset subset) {
        this.font = font;
        this.subset = subset;
        license = new License(font.isPrintPreviewOnly);
    }

    public void writeTo(ByteStream output) {
        if (font.isCff) {
            new TrueTypeFont2().readAllEnumerator(font, output);
        } else {
            new TrueTypeFont2().openFont(font, subset.codePoints, subset.glyphMap, output, new FontTableWriter(), true);
        }
    }

    /**
     * Embedding rights: a restricted font may only be embedded for printing and preview.
     */
    public static final class License {
        public final boolean restricted;

        public License(boolean restricted) {
            this.restricted = restricted;
        }
    }
}
