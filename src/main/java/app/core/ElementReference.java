package app.core;

/**
 * A kid that refers to a child structure element.
 */
public final class ElementReference extends MarkedContent {
    public StructElement element;

    public ElementReference(StructElement element) {
        this.element = element;
    }

    @Override
    public void begin(ContentContext context) {
    }

    @Override
    public void write(PdfWriter writer) {
        writer.write(element.getReference());
    }
}
