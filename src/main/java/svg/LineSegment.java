package svg;

import app.core.FloatMath;
import app.core.PathUtils;

/**
 * A straight segment between two packed points, with its length.
 */
public class LineSegment
{
	public final long start;
	public final long end;
	public final float length;

	public LineSegment(long start, long end)
	{
		this.start = start;
		this.end = end;
		this.length = PathUtils.getDistance(start, end);
	}

	/**
	 * The direction from start to end, in radians.
	 */
	public double angle()
	{
		return Math.atan2(FloatMath.getY(end) - FloatMath.getY(start), Float.intBitsToFloat((int) end) - Float.intBitsToFloat((int) start));
	}
}
