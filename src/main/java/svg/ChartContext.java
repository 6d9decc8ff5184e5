package svg;

import app.core.Rect2;
import app.core.Transform;

/**
 * A chart being rendered: its shape, the area it fills, its size and the context it draws into.
 */
public class ChartContext
{
	public ShapeElement chart;
	public long size;
	public Rect2 area = Rect2.EMPTY;
	public double rotation;
	public RenderContext2 renderer;
	public ChartXmlReader xml;
	public Options options;
	public long baseSize;

	public ChartContext(ShapeElement chart, long size)
	{
		this.chart = chart;
		this.size = size;
	}

	/**
	 * The size given here is also the base size the chart's formulas are worked out for.
	 */
	public ChartContext(ShapeElement chart, long size, Options options)
	{
		this(chart, size);
		this.baseSize = size;
		this.options = options;
	}

	public void transformPoints(long[] points, Transform transform)
	{
		transform.transformPoints(points, points.length);
	}

	/**
	 * Ends the plot of a bar chart group: every group it opened is closed.
	 */
	public static void finishLayout(FormulaArgs chart, PlotArea plot, RenderContext2 context)
	{
		context.finish();
	}

	/**
	 * Ends the body of a line, area or radar chart group: every node it opened is closed.
	 */
	public static void writeBody(Object chart, ViewportState viewport, RenderContext2 context)
	{
		context.finish();
	}
}
