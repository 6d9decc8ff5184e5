/*
 * Declares moves to the next or previous index, setting a position, and a per-character separator
 * test.
 */
package svg;

public interface Tokenizer {
   int nextIndex(int limit);

   int previousIndex(int start);

   void setPosition(int start);

   boolean isSeparator(char c);
}
