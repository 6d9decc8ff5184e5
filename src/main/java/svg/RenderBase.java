package svg;

import app.core.Color2;
import app.core.FloatMath;
import app.core.Item;
import app.core.LayoutNode;
import java.util.ArrayList;

/**
 * Renders the series of one chart group and collects their data labels, which its painter draws
 * once the series are drawn. chart is set by whoever renders the chart.
 */
public abstract class RenderBase
{
	public final Parent owner;
	public ChartContext chart;
	public final ArrayList<DataLabel> labels = new ArrayList<>();
	public int painted;

	public RenderBase(Parent owner)
	{
		this.owner = owner;
	}

	public Renderer createRenderer(int seriesIndex, ColorTable colors, RenderInfo info, RenderContext2 context)
	{
		return RenderFactory.createStandard(false, false, seriesIndex, colors, info.region, info.getOffset(), context);
	}

	/**
	 * Draws the series over the plot, with the value 0 as their base.
	 */
	public void layout(PlotArea plot, RenderContext2 context)
	{
		writeContent(new ViewportState(plot, 0d), context);
	}

	public void writeContent(ViewportState viewport, RenderContext2 context)
	{
	}

	public void addElement(RenderRegion region)
	{
		for (DataLabel label : region.labels)
			addElement(label);
	}

	public void addElement(DataLabel label)
	{
		if (label != null)
			labels.add(label);
	}

	/**
	 * Closes the run of points down to the base and fills it, in the colour of the context's
	 * renderer, grey without one.
	 */
	public void addCap(long[] points, long base, RenderContext2 context, LayoutNode target)
	{
		if (points.length == 0)
			return;
		long[] outline = new long[points.length + 2];
		outline[0] = FloatMath.pack(Float.intBitsToFloat((int)points[0]), FloatMath.getY(base));
		System.arraycopy(points, 0, outline, 1, points.length);
		outline[outline.length - 1] = FloatMath.pack(Float.intBitsToFloat((int)points[points.length - 1]), FloatMath.getY(base));
		Painter.fillItems(Item.create(outline, true, true), target, null, context.renderer != null ? context.renderer.getColor() : Color2.GRAY, new Style());
	}

	public void emitEndMarkers(ViewportState viewport, RenderContext2 context)
	{
		getPainter().beginPaint(viewport, context);
	}

	public Painter getPainter()
	{
		return new Painter(this);
	}

	public Painter getOverlay()
	{
		return new Painter(this);
	}
}
