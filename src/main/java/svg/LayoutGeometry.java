/*
 * Turns a layout entity's integer position into an origin in points that callers read back
 * unchanged.
 */
package svg;

import android.graphics.PointF;

/**
 * Where a layout entity sits, in points.
 */
public class LayoutGeometry
{
	public final PointF origin;

	public LayoutGeometry(PointF origin)
	{
		this.origin = origin;
	}

	public static LayoutGeometry of(LayoutEntity entity)
	{
		// The entity's x and y count 1/1000 points, so x = 12500 gives 12.5.
		return new LayoutGeometry(new PointF(entity.x / 1000.F, entity.y / 1000.F));
	}

	public PointF getOrigin()
	{
		return origin;
	}
}
