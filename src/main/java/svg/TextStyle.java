/*
 * Declares read-only access to a text run's font, size, width, colour, alignment, style flags,
 * symbol and style sheet.
 */
package svg;

public interface TextStyle {
   Key getFont();

   int getWidth();

   StyleSheet getStyleSheet();

   boolean isBold();

   boolean isItalic();

   int getSize();

   int getAlign();

   boolean isVisible();

   boolean isUnderlined();

   char getSymbol();

   int getColor();
}
