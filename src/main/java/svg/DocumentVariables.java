/*
 * Writes a document's name/value variables, plus optional signature bytes stored under the name
 * "Sign", to a binary block, and reads such a block back. writeVariables sorts all names and
 * writes a header of 0xFFFF, the count and 4. It then writes every name followed by a four-byte
 * zero, then every value in the same sorted order. readVariables expects exactly that layout, adds
 * the plain values to document.variables and returns the signature bytes separately.
 */
package svg;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import app.core.BinaryOutput;
import app.core.PackageWriter;
import app.core.WordStream;

public final class DocumentVariables {
   public static int writeVariables(WordDocument document, PackageWriter writer) {
      int start = (int) writer.getStream().getPosition();

      VariableCollection mainPairs = document.variables;
      int count = mainPairs.entries.count;
      SignatureData signatureData = document.signature;
      boolean hasSign = (signatureData != null && signatureData.bytes != null);

      // The signature takes one extra slot. It is filled last, and the sort below moves it into
      // place among the other names.
      if (hasSign)
         ++count;
      String[] names = new String[count];

      int i = 0;
      for (Iterator<Map.Entry<String, String>> iterator = mainPairs.iterator(); iterator.hasNext(); ++i) {
         names[i] = iterator.next().getKey();
      }

      if (hasSign) {
         names[count - 1] = "Sign";
      }
      Arrays.sort(names, VariableNameComparer.INSTANCE);

      // With no variables and no signature nothing is written and 0 bytes are reported, so no
      // block exists.
      if (count == 0) {
         return 0;
      }
      writer.writeShort((short) 0xFFFF);
      writer.writeShort((short) count);
      writer.writeShort((short) 4);

      for (i = 0; i < count; ++i) {
         RtfText.writeString(names[i], Integer.MAX_VALUE, writer, true, false);
         writer.writeInt(0);
      }

      for (i = 0; i < count; ++i) {
         String name = names[i];

         if (!"Sign".equals(name)) {
            RtfText.writeString(document.variables.get(name), Integer.MAX_VALUE, writer, true, false);
         } else {
            SignatureData current = document.signature;
            byte[] signature = current != null ? current.bytes : null;

            if (signature != null) {
               // The signature length is stored in two-byte units. A 10-byte signature writes 5,
               // and readVariables reads back 2 * 5 bytes.
               writer.writeShort((short) ((int) (signature.length / 2)));
               ((BinaryOutput) writer.output).write(signature, 0, signature.length);
            }
         }
      }

      // Returns the number of bytes appended, measured from the stream position on entry.
      return (int) (writer.getStream().getPosition()) - start;
   }

   public static byte[] readVariables(RtfDocument rtfDocument, WordStream reader, WordDocument document) {
      BorderLine range = rtfDocument.mainPairs.stwUser;
      // A zero-length range means no block was stored. Null is returned and document.variables is
      // left untouched.
      if (range.length == 0) {
         return null;
      }
      reader.stream.seek(range.offset);
      int signature = (int) (reader.readShort()) & 0xFFFF;

      if (signature != 0xFFFF) {
         throw new IllegalStateException("Wrong signature of the document variables storage.");
      }
      int count = reader.readShort();
      // Skips the third header value, which writeVariables writes as 4.
      reader.readShort();

      String[] names = new String[count];

      for (int i = 0; i < count; ++i) {
         names[i] = WarningCollector.readString(reader, true, false);
         // Skips the four-byte value that follows each name.
         reader.readInt();
      }

      byte[] sign = null;

      for (int i = 0; i < count; ++i) {
         if (!"Sign".equals(names[i])) {
            String value = WarningCollector.readString(reader, true, false);
            document.variables.add(names[i], value);
         } else {
            int signLength = 2 * (reader.readShort() & 0xFFFF);
            sign = reader.readBytes(signLength);
         }
      }

      return sign;
   }
}
