package app.core;

/**
 * Descriptor of a font that is not embedded; a viewer substitutes it by name.
 */
public final class SubstituteFontDescriptor extends FontDescriptor2 {
    public SubstituteFontDescriptor(Enumerator font) {
        super(0);
        this.metrics = font;
    }
}
