/*
 * Writes the WinAnsi encoding name into a PDF font dictionary, and looks up the code points that
 * code page 1252 can encode, a set built once when the class loads.
 */
package app.core;

import java.nio.charset.Charset;
import java.util.HashSet;

/**
 * WinAnsi (code page 1252) font encoding; charset holds the code points it can encode.
 */
public final class TrueTypeFontProgram extends Encoding {
    public static final HashSet<Integer> charset = new HashSet<>();

    static {
        // Decodes bytes 32 through 255 (224 values); bytes the code page leaves undefined decode
        // to U+FFFD and are skipped, so they never enter charset.
        byte[] bytes = new byte[224];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) (i + 32);
        String text = new String(bytes, Charset.forName("windows-1252"));
        for (int i = 0; i < text.length(); i++)
            if (text.charAt(i) != '\uFFFD')
                charset.add((int) text.charAt(i));
    }

    public TrueTypeFontProgram() {
        super(1);
    }

    public static boolean containsCodePoint(Integer codePoint) {
        return charset.contains(codePoint);
    }

    @Override
    public void write(PdfWriter writer) {
        writer.writeNameEntry("/Encoding", "/WinAnsiEncoding");
    }
}
