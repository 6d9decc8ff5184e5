package app.core;

/**
 * Descriptor of a font whose used glyphs are embedded, unless the document disables subsetting.
 */
public final class EmbeddedFontDescriptor extends FontDescriptor2 {
    public DocumentContext context;

    public EmbeddedFontDescriptor(Enumerator font, DocumentContext context) {
        super(context);
        this.metrics = font;
        this.context = context;
    }

    @Override
    public boolean isSubset() {
        return !context.settings.noFontSubsetting;
    }
}
