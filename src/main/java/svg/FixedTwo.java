/*
 * A TypedValue whose getType always reports the constant 2.
 */
package svg;

public final class FixedTwo extends TypedValue {
   @Override
   public final int getType() {
      return 2;
   }
}
