package svg;

import app.core.ShapeAnchor;

/**
 * Places a shape with its centre at a packed point, turned by rotation.
 */
public class RotatedAnchor extends ShapeAnchor
{
	public final long point;
	public final AngleValue rotation;

	public RotatedAnchor(long point, AngleValue rotation)
	{
		this.point = point;
		this.rotation = rotation;
	}
}
