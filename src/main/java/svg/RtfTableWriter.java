/*
 * Writes a cell list into two consecutive sections of dataPacking and records each section's start
 * offset and byte size in the document header. The first section holds a count followed by one
 * length-prefixed record per cell. The second holds a short header and one fixed-size entry per
 * resolved cell part, while the part's raw bytes go to textPacking. Each section patches a value
 * after writing by seeking back to a reserved slot and then returning.
 */
package svg;

import app.core.ByteStream;
import app.core.PackageWriter;
import app.core.TextUtils2;
import java.util.Iterator;

public final class RtfTableWriter
{
  /**
   * Zero-filled defaults, written when a cell's shading or border bytes are null, so that such
   * records still carry 10 and 24 bytes in those slots.
   */
  public static byte[] defaultShadingBytes = new byte[10];
  public static byte[] defaultBorderBytes = new byte[24];
  

  public static void writeTable(CellList cellList, RtfDocument doc, PackageWriter dataPacking, PackageWriter textPacking)
  {
    // The offset is taken before anything is written, so it points at the cell count int.
    doc.header.cellsEntry.offset = ((int)dataPacking.getStream().getPosition());
    BorderLine localTableRecord = doc.header.cellsEntry;
    int start = (int)dataPacking.getStream().getPosition();
    dataPacking.writeInt(cellList.getCount());
    Iterator<CellInfo> iterator = cellList.iterator(); CellInfo cm; while (iterator.hasNext()) { cm = iterator.next();
      int recordStart = (int)dataPacking.getStream().getPosition();
      // Placeholder for the record length, patched once the record is written
      dataPacking.writeByte((byte)0);
      byte flags = 0;
      // Packs kind into the low bits, 4 for hidden, and level shifted left by four.
      flags = (byte)(flags | cm.kind);
      flags = (byte)(flags | (cm.hidden ? 4 : 0));
      flags = (byte)(flags | cm.level << 4);
      dataPacking.writeByte(flags);
      dataPacking.writeShort((short)cm.styleIndex);
      dataPacking.writeByte((byte)cm.getTypeCode());
      // When a value is present this byte is the name length plus one, otherwise 0; for example, a
      // name "A1" with a value gives 3.
      dataPacking.writeByte((byte)(TextUtils2.hasText(cm.value) ? cm.name.length() + 1 : 0));
      byte[] shading = cm.shading != null ? cm.shading : defaultShadingBytes;
      dataPacking.writeBytes(shading);
      
      byte[] borders = cm.borders != null ? cm.borders : defaultBorderBytes;
      dataPacking.writeBytes(borders);
      
      RtfText.writeString(cm.name, dataPacking);
      if (TextUtils2.hasText(cm.value)) {
        RtfText.writeString(cm.value, dataPacking);
      }
      int recordEnd = (int)dataPacking.getStream().getPosition();
      dataPacking.getStream().seek(recordStart, 0);
      // The stored length excludes the length byte itself, so a record ending 40 bytes past
      // recordStart stores 39. The byte cast keeps only the low 8 bits.
      dataPacking.writeByte((byte)(recordEnd - recordStart - 1));
      dataPacking.getStream().seek(recordEnd, 0);
    }
    localTableRecord.size = ((int)dataPacking.getStream().getPosition() - start);
    doc.header.cellPartsEntry.offset = ((int)dataPacking.getStream().getPosition());
    localTableRecord = doc.header.cellPartsEntry;
    start = (int)dataPacking.getStream().getPosition();
    dataPacking.writeShort((short)0);
    // dest marks the part-count short, which stays 0 until the loop below has counted the entries.
    long dest = dataPacking.getStream().getPosition();
    dataPacking.writeShort((short)0);
    dataPacking.writeInt(64);
    dataPacking.writeShort((short)26);
    int fixSize = 0;
    for (int i = 0; i < cellList.getCount(); i++) {
      cm = cellList.get(i);
      CellPart[] parts = cm.getParts();
      if (parts != null) {
        for (CellPart part : parts) {
          boolean added = false;
          if (part != null) {
            CellPart partInfo = part.resolve(cm.name);
            if (partInfo != null) {
              byte[] bytes = partInfo.data;
              if (bytes != null) {
                // Taken before the bytes are appended, so this offset marks where this part's data
                // begins in textPacking.
                dataPacking.writeInt((int)textPacking.getStream().getPosition());
                dataPacking.writeShort((short)i);
                dataPacking.writeShort((short)part.type);
                // fixSize counts every entry written so far, not only the indexed ones. With one
                // unindexed entry before it, the first indexed part stores 1; parts that are not
                // indexed store -1.
                dataPacking.writeInt((int)(part.indexed ? fixSize & 0xFFFFFFFFL : -1L));
                ((ByteStream)textPacking.output).write(bytes, 0, bytes.length);
                added = true;
              }
            }
            // Null parts, unresolved parts and parts with null data write nothing and are not
            // counted.
            if (added) {
              fixSize++;
            }
          }
        }
      }
    }
    // Go back and fill in the number of part entries
    long saveLoc = dataPacking.getStream().getPosition();
    // After patching the count, the position is restored so that the size below covers the whole
    // section.
    dataPacking.getStream().setPosition(dest);
    dataPacking.writeShort((short)fixSize);
    dataPacking.getStream().setPosition(saveLoc);
    localTableRecord.size = ((int)dataPacking.getStream().getPosition() - start);
  }
}
