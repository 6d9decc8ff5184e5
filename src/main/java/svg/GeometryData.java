package svg;

import app.core.Rect2;

/**
 * The path of a shape: its vertex commands and packed points, the bounds they span, an optional
 * pair of flags per point, and the coordinate extent and drawn size.
 */
public class GeometryData
{
	public final long extent;
	public final long size;
	public ShapeDefinition[] commands;
	public long[] points;
	public Rect2 bounds;
	public PointFlags[] flags;

	public GeometryData(long extent, long size)
	{
		this.extent = extent;
		this.size = size;
	}
}
