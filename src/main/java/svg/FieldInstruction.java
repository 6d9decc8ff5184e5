/*
 * Field code element of type 9 that pulls arguments out of its own text. getQuotedContent returns
 * the argument after the first token without its enclosing characters. getUnwrappedText returns
 * the first token without angle brackets, unescaped and normalized. The overridden getText returns
 * an empty string whenever a part of type 7 is present, but both extractors read super.getText and
 * are not affected by that check. writeTo writes nothing.
 */
package svg;

import app.core.MiscMath;
import app.core.TextNormalizer;

public class FieldInstruction extends FieldCodeElement {
   // Skips the first token and returns the next argument without its first and last characters,
   // with \' and \) unescaped.
   public final String getQuotedContent() {
      String text = super.getText();
      int end = text.length()-1;
      int start = FieldCodeParser.indexOfNonSpace(text, 0, end);
      if (start == -1) {
         return "";
      }
      start = FieldCodeParser.endOfToken(text, start, end) - 1;
      if (start < 0) {
         return "";
      }

      start++;
      int argStart = FieldCodeParser.indexOfNonSpace(text, start, end);
      if (argStart == -1) {
         return "";
      }
      start = argStart;

      // Trailing spaces are trimmed so that end lands on the closing delimiter, which the
      // substring below then drops.
      while ((FieldCodeParser.isSpace(text.charAt(end)))) {
         end--;
      }
      // An argument of a single character has nothing between its delimiters, so an empty string
      // is returned.
      if (end <= start) {
         return "";
      }
      String result = text.substring(start+1, end - start - 1 + (start+1));
      if (result == null) {
         return result;
      } else {
         return result.replace("\\'", '\'' + "").replace("\\)", ')' + "");
      }
   }

   public final String getUnwrappedText() {
      String text = super.getText();

      int end = text.length() - 1;
      int start = FieldCodeParser.indexOfNonSpace(text, 0, end);
      if (start == -1) {
         return "";
      }
      int e2 = FieldCodeParser.endOfToken(text, start, end) - 1;

      // When endOfToken minus one is negative, end stays at the last character of the whole text.
      if (e2 >= 0) {
         end = e2;
      }
      if (isAngleBracketed(text, start, end)) {
         start++;
         end--;
      }

      return TextNormalizer.normalize(FieldCodeParser.unescape(text.substring(start, end - start + 1 + start), FieldCodeParser.ESCAPE_CHARS));
   }

   @Override
   public final boolean addChild(ChildNode s) {
      MiscMath.addAndGetIndex(this.children, s);
      // Sets the back-link so the child can reach this instruction. Adding always reports success.
      s.parent = this;
      return true;
   }

   public static boolean isAngleBracketed(String what, int begin, int end) {
      // At least two characters are needed, and the closing '>' must not follow a backslash. "<a>"
      // over 0..2 is true; "<a\>" is false because the character before '>' is '\'.
      if (end - begin + 1 < 2) {
         return false;
      }
      if (what.charAt(end - 1) == '\\') {
         return false;
      }
      return what.charAt(begin) == '<' && what.charAt(end) == '>';
   }

   @Override
   public final int getArgumentMode() {
      return 1;
   }

   @Override
   public final boolean canAccept(String what, int begin) {
      return false;
   }

   @Override
   public final byte getCodeType() {
      return 9;
   }

   @Override
   public final String getText() {
      if (findPart((byte) 7) != null) {
         return "";
      } else {
         return super.getText();
      }
   }

   @Override
   public final void writeTo(FieldCodeWriter writer) {
   }
}
