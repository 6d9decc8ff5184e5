/*
 * Emits a TrueType font dictionary with Type, Subtype and BaseFont entries, then the encoding's
 * and fontDescriptor's entries, then a FontDescriptor reference to fontDescriptor2, which
 * writeDescriptor writes out on its own.
 */
package app.core;

public final class PdfTrueTypeFont extends FontResource
{
    public FontDescriptor fontDescriptor2;

    @Override
    public final void writeTo(PdfWriter writer)
    {
        writer.write("<<");

        writer.writeEntry("/Type", "/Font");

        writer.writeEntry("/Subtype", "/TrueType");

        writer.writeNameEntry("/BaseFont", fullName);

        encoding.write(writer);

        fontDescriptor.writeEntries(writer);

        writer.writeEntry("/FontDescriptor", fontDescriptor2.getReference());

        writer.write(">>");
    }

    public PdfTrueTypeFont(DocumentContext docContext, boolean unicode, boolean embedFont, FontDescriptor2 fontDescriptor2)
    {
        super(docContext, unicode, embedFont, new TrueTypeFontProgram(), fontDescriptor2);
        // The FontDescriptor2 argument goes to the base class along with a new
        // TrueTypeFontProgram, and is then wrapped in the FontDescriptor whose reference writeTo
        // emits.
        this.fontDescriptor2 = new FontDescriptor(docContext, this, fontDescriptor2);
    }

    @Override
    public final void writeDescriptor(ContentContext context)
    {
        fontDescriptor2.writeTo(context);
    }
};
