package svg;

public final class AngleUtil
{
	/**
	 * Degrees in DrawingML angle units, 60000 to a degree.
	 */
	public static int fromDegrees(double degrees)
	{
		return (int) Math.round(degrees * 60000.0);
	}
}
