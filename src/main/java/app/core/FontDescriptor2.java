package app.core;

import java.util.HashMap;

/**
 * Base of font descriptors and of other attribute-carrying elements. For a font, metrics holds
 * its Enumerator.
 */
public abstract class FontDescriptor2 {
    public Object owner;
    public int kind;
    public Object metrics;
    public HashMap<String, Object> attributes = new HashMap<>();

    public FontDescriptor2(int kind) {
        this.kind = kind;
    }

    public FontDescriptor2(Object owner) {
        this.owner = owner;
    }

    public String getText() {
        return (String) attributes.get("text");
    }

    public void setText(String text) {
        attributes.put("text", text);
    }

    public HashMap<String, Object> cloneAttributes() {
        return new HashMap<>(attributes);
    }

    public boolean isSubset() {
        return false;
    }

    /**
     * Writes the character range 32..255 and the width of each character in thousandths of an em.
     */
    public void writeEntries(PdfWriter writer) {
        Enumerator font = (Enumerator) metrics;
        writer.writeIntEntry("/FirstChar", 32);
        writer.writeIntEntry("/LastChar", 255);
        writer.write("/Widths [");
        for (int c = 32; c <= 255; c++) {
            writer.writeNumber(font.glyphs.entryFor(c).advanceWidth * 1000.0F / font.unitsPerEm);
            writer.write(" ");
        }
        writer.writeLine("]");
    }
}
