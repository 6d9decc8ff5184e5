package svg;

import app.core.Rect2;

/**
 * The area a chart is drawn into, its origin, and the size of one chart unit in points.
 */
public class Viewport
{
	public Rect2 bounds = Rect2.EMPTY;
	public long origin;
	public double unitSize;

	public Rect2 getBounds()
	{
		return bounds;
	}

	public float getWidth()
	{
		return bounds.width;
	}

	public float getHeight()
	{
		return bounds.height;
	}

	public long getOrigin()
	{
		return origin;
	}

	public double getUnitSize()
	{
		return unitSize;
	}
}
