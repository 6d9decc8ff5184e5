package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * Base of SVG writers: the output, generated names, the fonts used with their characters, and
 * the files written next to the document.
 */
public abstract class SvgExporterBase {
    public XmlWriter writer;
    public ExportOptions options;
    public DocumentContext document = new DocumentContext();
    public String documentName = "document";
    public Context2 log = new Context2();
    public Names glyphNames;
    public LinkedHashMap<Enumerator, GlyphEntry> glyphs = new LinkedHashMap<>();
    public LinkedHashMap<String, byte[]> files = new LinkedHashMap<>();

    public SvgExporterBase(XmlWriter writer, ExportOptions options, int nameKinds) {
        this.writer = writer;
        this.options = options;
        this.glyphNames = new Names(nameKinds);
    }

    public abstract ExportContext createContext();

    public abstract String lookupString(int kind);

    public abstract void writeDefs();

    public abstract String getGlyphId(Enumerator font);

    public abstract String addImage(byte[] content, HashContext shape);

    /**
     * Records that text is drawn with font.
     */
    public void addGlyphRef(String text, Enumerator font, boolean hidden) {
        GlyphEntry entry = glyphs.get(font);
        if (entry == null) {
            entry = new GlyphEntry(font);
            glyphs.put(font, entry);
        }
        entry.hidden |= hidden;
        text.codePoints().forEach(entry.codes::add);
    }

    public Collection<GlyphEntry> glyphEntries() {
        return glyphs.values();
    }

    /**
     * Keeps data as a file of the given name next to the document and returns its reference.
     */
    public String resolveRef(String fileName, byte[] data, boolean replace) {
        if (replace || !files.containsKey(fileName))
            files.put(fileName, data);
        return fileName;
    }

    public ImageCodec codec() {
        return new ImageCodec();
    }

    /**
     * Names of generated ids: kind n gives "id" + n + "_" followed by a counter for that kind.
     */
    public static final class Names {
        public final int[] counters;

        public Names(int kinds) {
            counters = new int[kinds];
        }

        public String nameAt(int kind) {
            return StringUtil.format("id{0}_{1}", kind, ++counters[kind]);
        }
    }

    /**
     * Brings images into a format SVG viewers display: PNG, JPEG and GIF pass unchanged, other
     * formats are converted to PNG.
     */
    public static final class ImageCodec {
        public byte[] convert(ImageSource source) {
            return encode(source.data, null);
        }

        public byte[] encode(byte[] content, HashContext shape) {
            String mimeType = ByteOrderUtil.mimeTypeOf(content);
            if (mimeType.equals("image/png") || mimeType.equals("image/jpeg") || mimeType.equals("image/gif"))
                return content;
            Bitmap bitmap = BitmapFactory.decodeByteArray(content, 0, content.length);
            if (bitmap == null)
                throw new IllegalArgumentException("Unsupported image format.");
            return ImageUtils.toPng(bitmap);
        }
    }
}
