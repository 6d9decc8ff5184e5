/*
 * Moves a fraction part by dx and dy through its own offsetBy.
 */
package svg;

public final class Layouts
{
	public static void offset(FractionPart part, float dx, float dy)
	{
		part.offsetBy(dx, dy);
	}
}
