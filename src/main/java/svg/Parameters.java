/*
 * Format property of kind 7 made of numeric bounds, weights, scales, base values and four Angle
 * coefficients. equals compares them with a tolerance and hashCode combines them by XOR. New
 * instances start enabled in mode 7 with scales and weights of 1 and a nonzero limitValue, and
 * cloneProperty duplicates an instance through clone.
 */
package svg;

import app.core.MathUtil;
import app.core.MiscMath;
import app.core.NumberFormatter;

public class Parameters extends FormatProperty implements Cloneable {
   static final int KIND = 7;
   public boolean enabled;
   public int mode;
   public double lowerBound;
   public double weightLow;
   public double weightHigh;
   public double upperBound;

   public Angle baseCoefficient;
   public Angle limitValue;
   public Angle firstCoefficient;
   public Angle secondCoefficient;
   public double scaleX;
   public double scaleY;
   public double baseValue;
   public double delta;

   public Parameters() {
      super();
      enabled = true;
      mode = 7;
      baseCoefficient = new Angle();
      scaleX = scaleY = 1;
      limitValue = new Angle(5400000D);
      weightLow = weightHigh = 1;
      secondCoefficient = new Angle();
      firstCoefficient = new Angle();
   }

   @Override
   public final FormatProperty cloneProperty() {
      try {
         // The class implements Cloneable, so a CloneNotSupportedException is rethrown unchecked
         // instead of being declared.
         return (Parameters) ((Parameters) clone());
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }
   }

   @Override
   public int hashCode() {
      // enabled and mode are left out of the hash, so objects that differ only in them hash alike
      // but are not equal.
      int hash = KIND;
      hash ^= NumberFormatter.hash(baseValue);
      hash ^= NumberFormatter.hash(baseCoefficient.value);
      hash ^= NumberFormatter.hash(delta);
      hash ^= NumberFormatter.hash(firstCoefficient.value);
      hash ^= NumberFormatter.hash(secondCoefficient.value);
      hash ^= NumberFormatter.hash(scaleX);
      hash ^= NumberFormatter.hash(scaleY);
      hash ^= NumberFormatter.hash(lowerBound);

      hash ^= NumberFormatter.hash(weightLow);
      hash ^= NumberFormatter.hash(weightHigh);
      hash ^= NumberFormatter.hash(upperBound);
      hash ^= NumberFormatter.hash(limitValue.value);
      return hash;
   }

   @Override
   public final int getPropertyType() {
      return KIND;
   }

   public final boolean c() {
      // True only when all twelve values are near zero, with the angles taken in degrees. A new
      // instance gives false because its scales and weights default to 1.
      return MathUtil.allNearZero(baseValue, baseCoefficient.toDegrees(), delta, firstCoefficient.toDegrees(),
         secondCoefficient.toDegrees(), scaleX, scaleY, lowerBound, weightLow, weightHigh, upperBound,
         limitValue.toDegrees());
   }

   @Override
   public boolean equals(Object o) {
      // The cast below relies on super.equals returning false for objects that are not Parameters.
      if (!super.equals(o)) return false;
      Parameters other = (Parameters) o;
      return other.enabled == enabled && other.mode == mode && MathUtil.approxEqual(other.baseValue, baseValue)
         && MathUtil.approxEqual(other.delta, delta) && MathUtil.approxEqual(other.scaleX, scaleX)
         && MathUtil.approxEqual(other.scaleY, scaleY) && MathUtil.approxEqual(other.lowerBound, lowerBound)
         && MathUtil.approxEqual(other.weightLow, weightLow)
         && MathUtil.approxEqual(other.weightHigh, weightHigh)
         && MathUtil.approxEqual(other.upperBound, upperBound)
         && MiscMath.areEqual(other.baseCoefficient, baseCoefficient)
         && MiscMath.areEqual(other.limitValue, limitValue)
         && MiscMath.areEqual(other.firstCoefficient, firstCoefficient)
         && MiscMath.areEqual(other.secondCoefficient, secondCoefficient);
   }
}
