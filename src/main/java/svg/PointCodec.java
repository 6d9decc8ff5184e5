package svg;

import app.core.FloatMath;

public final class PointCodec
{
	/**
	 * The point at x whose y is the point's y moved by dy.
	 */
	public static long pack(long point, float dy, float x)
	{
		return FloatMath.pack(x, FloatMath.getY(point) + dy);
	}
}
