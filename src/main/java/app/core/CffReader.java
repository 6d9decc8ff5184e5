/*
 * FontReader over an OpcodeReader that keeps the reader so it can expose the underlying byte
 * stream; readCard8 reads through readFormat.
 */
package app.core;

public final class CffReader extends FontReader {
    public final OpcodeReader input;

    public CffReader(OpcodeReader input) {
        super(input);
        this.input = input;
    }

    public ByteStream getStream() {
        return input.buffer.stream;
    }

    public short readCard8() {
        return readFormat();
    }
}
