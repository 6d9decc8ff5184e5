/*
 * Holds a block's payload as raw bytes: read takes exactly the inherited length from the stream,
 * and write emits that same array.
 */
package svg;

import app.core.PackageWriter;
import app.core.WordStream;

public final class BinaryBlock extends BlockRecord {
   public byte[] data;

   public BinaryBlock(int id, int length) {
      super(id, length);
   }

   @Override
   public final void read(WordStream stream) {
      this.data = stream.readBytes(super.length);
   }

   @Override
   public final void write(PackageWriter writer) {
      writer.writeBytes(this.data);
   }
}
