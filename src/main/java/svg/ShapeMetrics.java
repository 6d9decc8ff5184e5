/*
 * Captures an anchor's measured width and height from a SizeSource, flags negative sizes, and
 * starts weight at 1.
 */
package svg;

public final class ShapeMetrics {
   public Anchor anchor;
   public float width;
   public float height;
   public boolean negative;
   public float offset;
   public float weight;
   public float rawHeight;

   public ShapeMetrics(Anchor anchor, SizeSource sizes) {
      super();
      this.anchor = anchor;
      float measuredWidth = sizes.widthOf(anchor.index);
      float measuredHeight = sizes.heightOf(this.anchor.index);
      this.weight = 1.0F;
      this.rawHeight = measuredHeight;
      boolean isNegative;
      if (measuredHeight < 0.0F || measuredWidth < 0.0F) {
         isNegative = true;
      } else {
         isNegative = false;
      }

      this.negative = isNegative;
      // The negated comparison also clamps NaN. For example, height -3 with width 5 sets negative,
      // height 0 and rawHeight -3; the width is never clamped.
      if (!(measuredHeight >= 0.0F)) {
         measuredHeight = 0.0F;
      }

      this.height = measuredHeight;
      this.width = measuredWidth;
   }
}
