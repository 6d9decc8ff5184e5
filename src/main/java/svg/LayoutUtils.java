package svg;

import app.core.PathUtils;
import app.core.Rect2;
import app.core.Transform;

public final class LayoutUtils
{
	/**
	 * The transform that maps the coordinate range 0..rangeX by 0..rangeY onto the bounds of the
	 * points; an empty range maps nothing.
	 */
	public static Transform fitRange(long[] points, int rangeX, int rangeY)
	{
		if (rangeX == 0 || rangeY == 0)
			return new Transform();
		return Transform.between(PathUtils.boundsOf(points), new Rect2(0, 0, rangeX, rangeY));
	}
}
