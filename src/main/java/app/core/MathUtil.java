/*
 * Static numeric helpers: tolerance comparisons for doubles and floats, angle normalisation,
 * rounding and integer-division variants, a prime search, and small array and rectangle utilities.
 * The methods keep no state, and PRIMES is the only shared data, which nextPrime scans before
 * searching by trial division.
 */
package app.core;

import java.math.BigDecimal;

public final class MathUtil {
    public static boolean isPositiveOrNearZero(double value, double tolerance) {
        return (value > 0.0D || isWithin(value, 0.0D, tolerance));
    }

    public static double normalizeDegrees(double degree) {
        // % keeps the sign of the dividend, so -370 becomes -10 and then 350, and 720 becomes 0.
        if (Math.abs(degree) >= 360.0D)
            degree %= 360.0D;
        if (degree < 0.0D)
            degree += 360.0D;
        return degree;
    }

    public static boolean isNearNegativeMax(double value) {
        return approxEqual(value, -1.7976931348623157E308D);
    }

    public static double clampNonNegative(double value, double max) {
        return Math.min(Math.max(value, 0.0D), max);
    }

    /**
     * Ascending table that nextPrime scans first; from the middle on, each entry is about 1.2
     * times the one before.
     */
    public static int[] PRIMES = new int[] { 
            3, 7, 11, 17, 23, 29, 37, 47, 59, 71, 
            89, 107, 131, 163, 197, 239, 293, 353, 431, 521, 
            631, 761, 919, 1103, 1327, 1597, 1931, 2333, 2801, 3371, 
            4049, 4861, 5839, 7013, 8419, 10103, 12143, 14591, 17519, 21023, 
            25229, 30293, 36353, 43627, 52361, 62851, 75431, 90523, 108631, 130363, 
            156437, 187751, 225307, 270371, 324449, 389357, 467237, 560689, 672827, 807403, 
            968897, 1162687, 1395263, 1674319, 2009191, 2411033, 2893249, 3471899, 4166287, 4999559, 
            5999471, 7199369 };

    public static double degreesToNormalizedRadians(double radians) {
        // The argument is multiplied by 180/π before normalising and the result by π/180 after, so
        // -π/2 comes back as about 3π/2.
        return normalizeDegrees(radians * 57.29577951308232D) * 0.017453292519943295D;
    }

    public static boolean approxEqual(double value, double target) {
        return isWithin(value, target, 1.0E-10D);
    }

    public static boolean isWithin(double value, double target, double range) {
        // The absolute range is used, so a negative range acts like its positive. The test is
        // strict, so a zero range or a NaN operand never matches.
        return Math.abs(value - target) < Math.abs(range);
    }

    public static boolean isLessOrEqual(double value, double target) {
        return (value < target || approxEqual(value, target));
    }

    public static boolean isLessOrWithin(double value, double target, double range) {
        return (value < target || isWithin(value, target, range));
    }

    public static boolean isGreaterOrEqual(double value, double target) {
        return (value > target || approxEqual(value, target));
    }

    public static boolean isGreaterOrEqualF(float value, float target) {
        return (value > target || isWithinF(value, target, 1.0E-10F));
    }

    public static boolean isWithinF(float value, float target, float range) {
        return Math.abs(value - target) < Math.abs(range);
    }

    public static boolean isLessOrEqualF(float value, float target) {
        return (value < target || isWithinF(value, target, 1.0E-15F));
    }

    public static boolean isLessOrApproxF(float value, float target) {
        return (value < target || isWithinF(value, target, 1.0E-10F));
    }

    public static boolean approxEqualF(float value, float target) {
        return isWithinF(value, target, 1.0E-10F);
    }

    public static float maxOf(float... pts) {
        // With no arguments, maxOf returns -Float.MAX_VALUE and minOf returns Float.MAX_VALUE.
        float max = -3.4028235E38F;
        for (int j = 0; j < pts.length; j++)
            max = Math.max(max, pts[j]);
        return max;
    }

    public static float minOf(float... pts) {
        float min = Float.MAX_VALUE;
        for (int j = 0; j < pts.length; j++)
            min = Math.min(min, pts[j]);
        return min;
    }

    public static int decimalPlaces(double val) {
        // Whole numbers return 0. Otherwise trailing zeros are stripped from the fractional part
        // and the negated scale is returned, so 2.25 (fraction 0.25, scale 2) gives -2.
        double dVal = val - (int) val;
        if (isNearZero(dVal))
            return 0;
        BigDecimal frac = BigDecimal.valueOf(val).remainder(BigDecimal.ONE).stripTrailingZeros();
        return frac.signum() == 0 ? 0 : -frac.scale();
    }


    public static boolean isNearZero(double val) {
        // Nothing but zero has an absolute value below Double.MIN_VALUE, so this is an exact test
        // for 0 and -0.
        return Math.abs(val) < Double.MIN_VALUE;
    }

    public static boolean allNearZero(double... pts) {
        for (int j = 0; j < pts.length; j++) {
            if (!isNearZero(pts[j]))
                return false;
        }
        return true;
    }

    // Sums the products of each block of values with the weights into one entry per block.
    public static double[] multiplyBlocks(double[] values, double[] weights) {
        int n = weights.length;
        double[] result = new double[n];
        // values is read as rows of weights.length entries, and row j / n gets its dot product
        // with weights, so values may hold at most n * n entries. Example: values {1,2,3,4} with
        // weights {10,1} give {12, 34}.
        for (int j = 0; j < values.length; j++) {
            int i1 = j / n;
            int i2 = j % n;
            result[i1] = result[i1] + values[j] * weights[i2];
        }
        return result;
    }

    public static int nextPrime(int min) {
        UnitConverter.checkArgument(min, "min");
        // For min up to the last table entry the smallest entry not below min is returned, so 8
        // gives 11. Larger values try odd numbers from min rounded up to odd, testing odd divisors
        // up to the square root. If the search reaches Integer.MAX_VALUE, min is returned.
        for (int j = 0; j < PRIMES.length; j++) {
            if (PRIMES[j] >= min)
                return PRIMES[j];
        }
        for (int k = min | 0x1; k < Integer.MAX_VALUE; k += 2) {
            boolean isPrime = true;
            if ((k & 0x1) == 0) {
                isPrime = (k == 2);
            } else {
                int sqrt = (int) Math.sqrt(k);
                for (int i = 3; i <= sqrt; i += 2) {
                    if (k % i == 0) {
                        isPrime = false;
                        break;
                    }
                }
            }
            if (isPrime)
                return k;
        }
        return min;
    }

    public static int ceilDivide(long dividend, int divisor) {
        // Integer division truncates, so a nonzero remainder bumps the quotient: 7 and 2 give 4.
        long quotient = dividend / divisor;
        if (dividend % divisor != 0L)
            quotient++;
        return (int) quotient;
    }

    public static int roundUpToMultiple(long value, int multiple) {
        // 10 with multiple 4 gives 3 * 4 = 12.
        return ceilDivide(value, multiple) * multiple;
    }


    public static int toInt(double val) {
        return (int) MathExt.round(val);
    }

    public static short toShort(double val) {
        return (short) (int) MathExt.round(val);
    }

    public static int toIntSafe(double val) {
        // Infinite, NaN and Double.MAX_VALUE inputs map to Integer.MIN_VALUE instead of being
        // rounded.
        if (Double.isInfinite(val) || Double.isNaN(val) || val == Double.MAX_VALUE)
            return Integer.MIN_VALUE;
        return (int) MathExt.round(val);
    }

    public static boolean isZero(int value) {
        return (value == 0);
    }

    public static boolean isZero(double value) {
        return value == 0.0D;
    }

    /**
     * NaN and the infinities are invalid.
     */
    public static boolean isInvalid(float value) {
        return Float.isNaN(value) || Float.isInfinite(value);
    }

    public static boolean equalsFloat(float first, float second) {
        return Float.compare(first, second) == 0;
    }

    public static boolean equalsDouble(double first, double second) {
        return Double.compare(first, second) == 0;
    }

    public static boolean isNearlyEqual(float first, float second) {
        return isWithinF(first, second, 1.0E-5F);
    }

    public static int roundToInt(double value) {
        return (int) Math.round(value);
    }

    public static boolean isOdd(long x) {
        return ((x & 0x1L) != 0L);
    }

    public static int round(float value) {
        return Math.round(value);
    }

    public static int roundDiv(int value, int divisor) {
        // The remainder is compared with the ceiling of half the divisor, which rounds halves up
        // for positive operands: 7 over 2 gives 4, 5 over 3 gives 2 and 4 over 3 stays 1.
        int quotient = value / divisor;
        int remainder = value % divisor;
        int half = divisor / 2;
        int halfRem = half + divisor % 2;
        if (remainder == 0)
            remainder = 0;
        else
            remainder = remainder >= halfRem ? -1 : 1;
        if (remainder < 0)
            quotient++;
        return quotient;
    }

    public static boolean isNearZeroF(float val) {
        return Math.abs(val) < Float.MIN_VALUE;
    }

    public static float clampF(float pt, float min, float max) {
        return Math.min(Math.max(pt, min), max);
    }

    public static int factorial(int n) {
        // Gives 1 for n of 1 or below; the int product overflows without notice beyond 12!.
        int result = 1;
        while (n > 1) {
            result *= n;
            n--;
        }
        return result;
    }

    public static Rect2 normalizeRect(Rect2 rect) {
        // A negative side gives a new Rect2 with the origin moved to the other edge, and otherwise
        // the same object is returned. Example: (10, 0, -4, 5) becomes (6, 0, 4, 5).
        if (rect.width < 0.0F)
            rect = new Rect2(rect.x + rect.width, rect.y, -rect.width, rect.height);
        if (rect.height < 0.0F)
            rect = new Rect2(rect.x, rect.y + rect.height, rect.width, -rect.height);
        return rect;
    }
}
