package svg;

public final class MathScale
{
	/**
	 * How far, in points, a tall radical degree is raised at full size.
	 */
	public static final float SHIFT = -4.0F;

	public static float getShift()
	{
		return SHIFT;
	}
}
