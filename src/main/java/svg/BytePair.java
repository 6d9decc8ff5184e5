/*
 * Holds two unsigned bytes. Reading masks each to 0–255 in the order first, second, and write
 * emits the low byte of each in that same order.
 */
package svg;

import app.core.WordStream;
import app.core.PackageWriter;

public final class BytePair implements BinaryRecord
{
   public int first;
   public int second;
   
   public BytePair(WordStream r)
   {
      first = r.readByte() & 0xFF;
      second = r.readByte() & 0xFF;
   }
   
   public BytePair(int first, int second)
   {
      this.first = first;
      this.second = second;
   }
   
   @Override
   public final void write(PackageWriter writer)
   {
      writer.writeByte((byte) first);
      writer.writeByte((byte) second);
   }
}
