package app.core;

/**
 * Reads the whole text of a stream as UTF-8, without a byte order mark.
 */
public final class TextReader {
    public final ByteStream stream;

    public TextReader(ByteStream stream) {
        this.stream = stream;
    }

    public String readToEnd() {
        String text = Encoding2.getUtf8().getString(StreamUtil.readAllBytes(stream));
        return text.startsWith("\uFEFF") ? text.substring(1) : text;
    }
}
