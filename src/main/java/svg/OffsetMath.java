package svg;

import app.core.FloatMath;

public final class OffsetMath
{
	/**
	 * The offset of a point from the centre, given the point's y and its x offset.
	 */
	public static long relativeTo(long center, float y, float offsetX)
	{
		return FloatMath.pack(offsetX, y - FloatMath.getY(center));
	}
}
