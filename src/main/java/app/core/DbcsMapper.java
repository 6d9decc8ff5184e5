package app.core;

/**
 * Maps a code of a double-byte code page to a glyph under its Unicode value.
 */
public final class DbcsMapper {
    private DbcsMapper() {
    }

    public static void map(byte[] code, int glyphId, IdTable<Integer> mapping, CmapEncoding encoding) {
        String text = encoding.decode(code);
        // codes the code page cannot decode, or that decode to more than one char, are skipped
        if (text.length() == 1 && text.charAt(0) != '\uFFFD') {
            mapping.put(text.charAt(0), glyphId & 0xFFFF);
        }
    }
}
