package app.core;

/**
 * One of the standard Type 1 fonts, which a viewer always has, so no descriptor is written.
 */
public final class PdfType1Font extends FontResource {
    public PdfType1Font(DocumentContext context, boolean bold, boolean italic, EmbeddedFontDescriptor descriptor) {
        super(context, bold, italic, new TrueTypeFontProgram(), descriptor);
    }

    @Override
    public void writeTo(PdfWriter writer) {
        writer.write("<<");
        writer.writeEntry("/Type", "/Font");
        writer.writeEntry("/Subtype", "/Type1");
        writer.writeNameEntry("/BaseFont", fullName);
        encoding.write(writer);
        writer.write(">>");
    }

    @Override
    public void writeDescriptor(ContentContext context) {
    }
}
