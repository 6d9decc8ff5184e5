package app.core;

import java.util.HashMap;

/**
 * A predefined CJK CID font that viewers provide; CID_NAMES maps PostScript names to its name.
 */
public final class CidFontResource extends FontResource {
    public static final HashMap<String, String> CID_NAMES = new HashMap<>();

    static {
        CID_NAMES.put("SimSun", "STSong-Light");
        CID_NAMES.put("SimHei", "STHeiti-Regular");
        CID_NAMES.put("MingLiU", "MSung-Light");
        CID_NAMES.put("MS-Mincho", "KozMinPro-Regular");
        CID_NAMES.put("MS-Gothic", "KozGoPro-Medium");
        CID_NAMES.put("Batang", "HYSMyeongJo-Medium");
        CID_NAMES.put("Gulim", "HYGoThic-Medium");
    }

    public String cidName;
    public FontDescriptor fontDescriptor2;

    public CidFontResource(DocumentContext context, boolean bold, boolean italic, FontDescriptor2 descriptor, String cidName) {
        super(context, bold, italic, new TrueTypeFontProgram(), descriptor);
        this.cidName = cidName;
        // The descriptor names the font as the descendant font does.
        this.fullName = "/" + cidName;
        this.fontDescriptor2 = new FontDescriptor(context, this, descriptor);
    }

    /**
     * A Type0 font whose text is Unicode (UCS-2) through the CMap of the font's character collection,
     * with the CID font as its descendant.
     */
    @Override
    public void writeTo(PdfWriter writer) {
        String[] collection = switch (cidName) {
            case "STSong-Light", "STHeiti-Regular" -> new String[] { "GB1", "GB" };
            case "MSung-Light" -> new String[] { "CNS1", "CNS" };
            case "KozMinPro-Regular", "KozGoPro-Medium" -> new String[] { "Japan1", "JIS" };
            default -> new String[] { "Korea1", "KS" };
        };
        writer.write("<<");
        writer.writeEntry("/Type", "/Font");
        writer.writeEntry("/Subtype", "/Type0");
        writer.writeNameEntry("/BaseFont", "/" + cidName);
        writer.writeEntry("/Encoding", "/Uni" + collection[1] + "-UCS2-H");
        writer.write("/DescendantFonts [<<");
        writer.writeEntry("/Type", "/Font");
        writer.writeEntry("/Subtype", "/CIDFontType0");
        writer.writeNameEntry("/BaseFont", "/" + cidName);
        writer.writeEntry("/CIDSystemInfo", "<< /Registry (Adobe) /Ordering (" + collection[0] + ") /Supplement 0 >>");
        writer.writeEntry("/FontDescriptor", fontDescriptor2.getReference());
        writer.write(">>]");
        writer.write(">>");
    }

    @Override
    public void writeDescriptor(ContentContext context) {
        fontDescriptor2.writeTo(context);
    }
}
