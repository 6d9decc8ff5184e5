/*
 * Holds the text and field range of one argument. The text is extracted lazily through a
 * TextExtractor and cached until reset clears it. getText and toTextModel both read through
 * ensureText and normalize the text only when the range is non-empty.
 */
package svg;

import app.core.TextUtils2;

public class TextRunContent implements ContentSource, RangeProvider {
   public BaseFunction doc;
   public String text;
   public Argument source;
   public Result range;
   public Result fullRange;
   public boolean startsSpecial;

   public TextRunContent(BaseFunction doc, String text, Argument source, Result range, Result fullRange) {
      super();
      this.doc = doc;
      this.text = text;
      this.source = source;
      this.range = range;
      this.fullRange = fullRange;
      // startsSpecial is computed once from the constructor's text, and neither reset nor
      // extraction updates it.
      this.startsSpecial = TextUtils2.isNotEmpty(text) && TextUtils2.isSpecialChar(text.charAt(0));
   }

   @Override
   public final void reset() {
      this.text = null;
      this.source = null;
      Result current = this.range;
      // A collapsed range that ends on a closed FieldEnd (type 24) is replaced by rangeAfter(1)
      // taken from that end's field start.
      if (current.start.isSame(current.end) && this.range.end.node.getNodeType() == 24) {
         FieldEnd end = (FieldEnd)this.range.end.node;
         if (end.closed) {
            this.range = end.getBegin().rangeAfter(1);
         }
      }
   }

   public final String getText(boolean normalize) {
      this.ensureText();
      String result = this.text;
      if (!BookmarkUtil.isEmptyRange(this.range)) {
         result = new TextNormalizer(normalize, true).normalize(result, false);
      }

      return result;
   }

   public final void ensureText() {
      if (this.text == null) {
         TextExtractor extractor = new TextExtractor(this);
         String extracted;

         try {
            // Extraction must yield at most one item: none gives an empty string, and a second
            // item throws IllegalStateException. dispose runs in both cases.
            if (!extractor.advance(TextExtractor.canStart(this), false)) {
               extracted = "";
            } else {
               extracted = extractor.current().toText();
               if (extractor.advance(false, false)) {
                  throw new IllegalStateException();
               }
            }
         } finally {
            extractor.dispose();
         }

         this.text = extracted;
      }
   }

   public final boolean isEmpty() {
      return BookmarkUtil.isEmptyRange(this.range);
   }

   @Override
   public final Result getRange() {
      return this.range;
   }

   @Override
   public final CssValue toTextModel() {
      return new TextValue(this.getText(true));
   }
}
