/*
 * Takes the square root of a power plus an addend; for example, (3, 2, 16) gives 9 + 16 = 25, so
 * the result is 5.
 */
package svg;

public final class RootMath
{
	public static double sqrtOfSum(double value, double power, double addend)
	{
		return Math.sqrt(Math.pow(value, power) + addend);
	}
}
