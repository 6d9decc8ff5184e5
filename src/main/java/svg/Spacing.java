/*
 * Converts twips to points at 20 twips per point, so 240 gives 12.0.
 */
package svg;

public final class Spacing
{
	public static double toPoints(int twips)
	{
		return twips / 20.0;
	}
}
