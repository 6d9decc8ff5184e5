/*
 * Creates frame records from a stream: kind 0 yields a FrameRecord, and any other kind yields an
 * ExtendedFrameRecord.
 */
package svg;

import app.core.WordStream;

public final class FrameFactory extends RecordFactory<FrameRecord> {
   public final int kind;

   public FrameFactory(int kind) {
      // Kind 1 passes 6 to the base factory, and every other kind passes 12.
      super(kind != 1 ? 12 : 6);
      this.kind = kind;
   }

   @Override
   public final StreamRecord create(WordStream stream) {
      StreamRecord record;
      switch (this.kind) {
         case 0:
            record = new FrameRecord(stream);
            break;
         default:
            record = new ExtendedFrameRecord(stream);
      }

      return record;
   }
}
