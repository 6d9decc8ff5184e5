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

    public CidFontResource(DocumentContext context, boolean bold, boolean italic, FontDescriptor2 descriptor, String cidName) {
        super(context, bold, italic, new TrueTypeFontProgram(), descriptor);
        this.cidName = cidName;
    }

    @Override
    public void writeTo(PdfWriter writer) {
        writer.write("<<");
        writer.writeEntry("/Type", "/Font");
        writer.writeEntry("/Subtype", "/Type0");
        writer.writeNameEntry("/BaseFont", "/" + cidName);
        writer.writeEntry("/Encoding", "/Identity-H");
        writer.write(">>");
    }

    @Override
    public void writeDescriptor(ContentContext context) {
    }
}
