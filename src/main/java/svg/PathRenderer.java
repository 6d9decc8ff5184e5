package svg;

import app.core.Item;

public final class PathRenderer
{
	/**
	 * Draws the points as a line, filled in the series' paint when filled is set; a marker other
	 * than 0 adds square markers at the points.
	 */
	public static void renderPath(long[] points, boolean closed, RenderContext2 context, ChartView series, boolean filled, int marker)
	{
		Item path = Item.create(points, closed, filled);
		Painter.applyFill(path, series.getFormat(0), series.getStyle(), series.id);
		if (!filled)
			path.fill = path.brush = null;
		context.getTarget().add(path);
		if (marker != 0)
			Painter.strokePath(new long[][] { points }, context, series, closed, false, true);
	}
}
