package svg;

import java.io.ByteArrayOutputStream;
import app.core.Encoding;
import app.core.WordStream;
import app.core.PackageWriter;

// Raw OLE native data, written as a length followed by the bytes.
public final class OleNativeRecord extends Encoding {

    public byte[] buffer;

    public OleNativeRecord(WordStream oleStream) {
        super(6);
        buffer = readBlock(oleStream, oleStream.readInt());
    }

    private static byte[] readBlock(WordStream stream, int count) {
        if (count < 0)
            throw new IllegalStateException("Invalid data length.");
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(count, 65536));
        while (count > 0) {
            int requested = Math.min(count, 65536);
            byte[] chunk = stream.readBytes(requested);
            out.write(chunk, 0, chunk.length);
            if (chunk.length < requested)
                break;
            count -= chunk.length;
        }
        return out.toByteArray();
    }

    @Override
    public final void writeRecord(PackageWriter stream) {
        stream.writeInt(buffer.length);
        stream.writeBytes(buffer);
    }

    @Override
    public final String getNativeStreamName() {
        return "\u0001Ole10Native";
    }
}
