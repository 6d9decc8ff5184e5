/*
 * Writes DER encodings to an output stream. writeEncoded emits the tag byte, then the length in
 * short or long form, then the content octets. writeObject lets a DerObject encode itself by
 * calling back into this writer.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes DER tag, length and content octets.
 */
public class TagWriter {
    public final OutputStream out;

    public TagWriter(OutputStream out) {
        this.out = out;
    }

    public void write(int b) throws IOException {
        out.write(b);
    }

    public void writeLength(int length) throws IOException {
        // size is one less than Asn1Lengths.lengthOf; zero selects the short form, where the
        // length is its own single byte. For example, if lengthOf(300) is 3, size is 2 and the
        // bytes written are 0x82, 0x01, 0x2C.
        int size = Asn1Lengths.lengthOf(length) - 1;
        if (size == 0) {
            out.write(length);
            return;
        }
        out.write(0x80 | size);
        // OutputStream.write keeps only the low eight bits, so shifting down a whole octet at a
        // time emits the length big-endian.
        for (int shift = (size - 1) * 8; shift >= 0; shift -= 8)
            out.write(length >>> shift);
    }

    public void writeEncoded(int tag, byte[] contents) throws IOException {
        out.write(tag);
        writeLength(contents.length);
        out.write(contents);
    }

    public void writeObject(DerObject object) throws IOException {
        object.encode(this);
    }
}
