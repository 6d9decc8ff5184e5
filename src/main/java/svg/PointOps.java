package svg;

import app.core.FloatMath;

public final class PointOps
{
	/**
	 * The point at x whose y is y less the point's y; with twice a centre's coordinates it
	 * mirrors the point through that centre.
	 */
	public static long mirror(long point, float y, float x)
	{
		return FloatMath.pack(x, y - FloatMath.getY(point));
	}
}
