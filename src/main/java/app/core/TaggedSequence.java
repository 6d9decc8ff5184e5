/*
 * ASN.1 SEQUENCE node whose variant picks the encoding: 0 encodes elements in DER form and any
 * other value in DL form. The content length is summed from the chosen form once and cached.
 * encodeTo writes the 0x30 tag and length, then each element through the matching sub-stream.
 */
package app.core;

import java.io.IOException;
import java.util.Enumeration;

public final class TaggedSequence
  extends AsnNode
{
  public final int variant;
  /**
   * Stays negative until getContentLength first runs; after that the stored sum is returned
   * without reading the elements again.
   */
  public int cachedLength = -1;

  public TaggedSequence(int variant) {
    super();
    this.variant = variant;
  }

  public TaggedSequence(ItemList daiItemList, int variant) {
    super(daiItemList);
    this.variant = variant;
  }

  public TaggedSequence(StreamProvider dEREncodable) {
    super(dEREncodable);
    this.variant = 0;
  }

  public TaggedSequence(StreamProvider[] dEREncodables) {
    super(dEREncodables);
    this.variant = 1;
  }

  @Override
  public final void encodeTo(DerOutputStream seqDerOut) throws IOException {
    DerOutputStream bOut = (this.variant == 0) ? seqDerOut.derSubStream() : seqDerOut.dlSubStream();
    int length = getContentLength();
    seqDerOut.write(48);
    seqDerOut.writeLength(length);
    Enumeration e = elements();
    while (e.hasMoreElements()) {
      bOut.writeObject((StreamProvider) e.nextElement());
    }
  }

  public final int getContentLength() throws IOException {
    if (this.cachedLength < 0) {
      int length = 0;
      for (Enumeration e = elements(); e.hasMoreElements(); ) {
        TransformMat t = ((StreamProvider) e.nextElement()).toPrimitive();
        if (this.variant == 0) {
          length += t.toDerForm().getTotalLength();
        } else {
          length += t.toDlForm().getTotalLength();
        }
      }
      this.cachedLength = length;
    }
    return this.cachedLength;
  }

  @Override
  public final int getTotalLength() throws IOException {
    int length = getContentLength();
    // Tag byte, length octets and content; e.g. 200 content bytes take two DER length octets,
    // giving 1 + 2 + 200 = 203.
    return 1 + Asn1Lengths.lengthOf(length) + length;
  }
}
