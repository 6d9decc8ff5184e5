/*
 * Encodes a DER bit string (universal tag 3) whose contents are one byte giving the number of
 * unused trailing bits, followed by the data bytes.
 */
package app.core;

import java.io.IOException;

public final class DerBitString extends DerPrimitive {

  public DerBitString(final byte[] array, final int padBits) {
    super(array, padBits);
  }

  @Override
  public final boolean isConstructed() {
    return false;
  }

  @Override
  public final int contentLength() {
    // The size is one leading byte, plus the length octets, plus the content, which is the data
    // plus the unused-bits byte; for 4 data bytes that is 1 + lengthOf(5) + 5.
    var l1 = Asn1Lengths.lengthOf(data.length + 1);
    return 1 + l1 + data.length + 1;
  }

  @Override
  public final void writeContents(final TagWriter output) throws IOException {
    // the first content byte holds the number of unused bits
    var array = new byte[data.length + 1];
    array[0] = (byte) padBits;
    java.lang.System.arraycopy(data, 0, array, 1, array.length - 1);
    output.writeEncoded(3, array);
  }
}
