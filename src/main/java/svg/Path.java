package svg;

import app.core.PathFigure;
import app.core.PathUtils;
import app.core.Rect2;

public class Path extends PathFigure
{
	public static Path line(long start, long end)
	{
		Path path = new Path();
		path.lineTo(start, end);
		return path;
	}

	/**
	 * With relative set, each point after the first is an offset from the one before it.
	 */
	public static Path polyline(long[] points, boolean relative, boolean closed)
	{
		Path path = new Path();
		long previous = 0L;
		for (int i = 0; i < points.length; i++)
		{
			long point = relative && i > 0 ? PathUtils.addOffset(previous, points[i]) : points[i];
			path.lineTo(point);
			previous = point;
		}
		path.closed = closed;
		return path;
	}

	public static Path rectangle(Rect2 rect)
	{
		return polyline(PathUtils.getRectCorners(rect), false, true);
	}
}
