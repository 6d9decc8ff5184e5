/*
 * Writes a PDF /FontDescriptor dictionary for a font resource, taking the metrics from the
 * Enumerator held by the source descriptor. Its object number is reserved from the DocumentContext
 * at construction and is referenced through getReference.
 */
package app.core;

/**
 * The /FontDescriptor object of a TrueType or CID font.
 */
public final class FontDescriptor {
    public FontResource font;
    public FontDescriptor2 source;
    public int objectId;

    public FontDescriptor(DocumentContext context, FontResource font, FontDescriptor2 source) {
        this.font = font;
        this.source = source;
        this.objectId = context.nextObjectId();
    }

    public String getReference() {
        return StringUtil.format("{0} 0 R", objectId);
    }

    public void writeTo(ContentContext context) {
        Enumerator metrics = (Enumerator) source.metrics;
        PdfWriter writer = context.writer;
        // Font units become thousandths of an em: with 2048 units per em, an xMax of 2048 is
        // written as 1000. The int casts truncate toward zero.
        float scale = 1000.0F / metrics.unitsPerEm;
        writer.write("<<");
        writer.writeEntry("/Type", "/FontDescriptor");
        writer.writeNameEntry("/FontName", font.fullName);
        // 4 is the Symbolic flag bit and 32 is the Nonsymbolic one.
        writer.writeIntEntry("/Flags", metrics.isSymbolic ? 4 : 32);
        writer.write(StringUtil.format("/FontBBox [{0} {1} {2} {3}]", (int) (metrics.xMin * scale), (int) (metrics.yMin * scale),
                (int) (metrics.xMax * scale), (int) (metrics.yMax * scale)));
        writer.writeIntEntry("/ItalicAngle", (int) metrics.italicAngle);
        writer.writeIntEntry("/Ascent", (int) (metrics.metrics.ascent * scale));
        // The stored descent is negated, so a positive descent is written as a negative value.
        writer.writeIntEntry("/Descent", (int) (-metrics.metrics.descent * scale));
        writer.writeIntEntry("/CapHeight", (int) (metrics.capHeight * scale));
        // StemV is not derived from the font; it is always 80.
        writer.writeIntEntry("/StemV", 80);
        writer.write(">>");
    }
}
