/*
 * Writes a separated number path for a key. It reads the key's level stack from the context
 * registry, gathers each level's number from the bottom of the stack to the top, and appends the
 * numbers, joined by separator, to the output StringBuilder.
 */
package svg;

import app.core.DecimalSymbols;
import app.core.IntList;
import app.core.StringUtil;
import app.core.SymbolSet;
import java.util.Objects;
import java.util.Stack;

public final class RangeFormatter extends OutputPart {
   public String separator;

   @Override
   public final void write(WriteContext context) {
      String key = this.key;
      String separator = this.separator;
      LevelStack levelStack = ((IdAllocator)context.registry).levelsFor(key);
      levelStack.levels.size();
      IntList numbers = new IntList();
      Stack levels = levelStack.levels;
      Objects.requireNonNull(levels);
      int index = levels.size();
      Level previous = null;

      // walk the stack from the top down, skipping repeated entries
      while (index > 0) {
         index--;
         Level level = (Level)levels.elementAt(index);
         // Only a level identical to the one just seen is skipped, so a level that reappears
         // further apart is counted again. Null entries add no number.
         if (level != previous) {
            if (level != null) {
               numbers.add(level.number);
            }

            previous = level;
         }
      }

      int[] values;
      if (numbers.size > 0) {
         // Numbers were gathered top-down, so reversing puts the bottom level first. For example,
         // stack [A=1, A, B=3] gives 3, 1, which reverses to 1, 3, and with separator "." the text
         // is 1.3.
         numbers.reverse();
         values = numbers.toArray();
      } else {
         // When no level supplied a number, the stack's current level provides the single value.
         int current = levelStack.current().number;
         values = new int[]{current};
      }

      String[] parts = new String[values.length];
      int i = 0;

      while (i < values.length) {
         int value = values[i];
         ThreadLocal<SymbolSet> symbols = DecimalSymbols.perThread;
         parts[i] = Integer.toString(value);
         i++;
      }

      String text = StringUtil.join(separator, parts);
      StringBuilder output = (StringBuilder)context.output;
      if (text != null) {
         output.append(text);
      }
   }

   public RangeFormatter(String key, String separator) {
      super(key);
      this.separator = separator;
   }
}
