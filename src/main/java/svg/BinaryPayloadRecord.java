/*
 * Stores an opaque byte payload behind a fixed 16-byte identifier and a 4-byte length. write emits
 * identifier, length and data in that order, and read consumes the same layout, checking the
 * length against the size given at construction before reading the bytes.
 */
package svg;

import app.core.ByteStream;
import app.core.FormatArg;
import app.core.PackageWriter;
import app.core.WordStream;

public final class BinaryPayloadRecord extends RecordBase
{
  public byte[] data;
  public static FormatArg extCode = new FormatArg("{937c1a34-151d-4610-9ca6-a8cc9bdb5d83}");
  private final int recordLength;

  public BinaryPayloadRecord(int version, int contentLength)
  {
    super(version, contentLength);
    this.recordLength = contentLength;
  }

  public BinaryPayloadRecord(byte[] data)
  {
    // 20 covers the 16 identifier bytes plus the 4-byte length field, so a 10-byte payload gives a
    // content length of 30.
    super(1792, 20 + data.length);
    this.data = data;
    this.recordLength = 20 + data.length;
  }

  @Override
  public final void write(PackageWriter output)
  {
    byte[] guidBytes = extCode.toBytes();

    // The cast needs the writer's stream to be a ByteStream; any other stream type throws
    // ClassCastException.
    ByteStream baos = (ByteStream) output.stream;

    baos.write(guidBytes, 0, guidBytes.length);
    output.writeInt(data.length);
    output.writeBytes(data);
  }

  @Override
  public final void read(WordStream reader)
  {
    byte[] guid = reader.readBytes(16);

    new FormatArg(guid);

    int contentLength = reader.readInt();
    // The payload may use only the room left after the 20 header bytes: with recordLength 30 a
    // length of 0 to 10 is read, while 11 or -1 throws before any allocation.
    if (contentLength < 0 || contentLength > recordLength - 20) {
      throw new IllegalStateException("Invalid payload length: " + contentLength);
    }
    this.data = reader.readBytes(contentLength);
  }
}
