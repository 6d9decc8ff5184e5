package svg;

import app.core.Border;
import app.core.Color2;
import app.core.Fill;
import app.core.FloatMath;
import app.core.Item;
import app.core.LayoutNode;
import app.core.PathCurve;
import app.core.Rect2;
import java.util.HashMap;

/**
 * Paints chart parts. An instance paints the data labels its renderer has collected and not
 * painted yet.
 */
public final class Painter
{
	/**
	 * Colour names of number formats, such as [Red] or [Color 5], by the key ColorLookup knows
	 * them under.
	 */
	public static final HashMap<String, String> colorNames = new HashMap<>();
	public static final int[] PALETTE = { 0xFF4472C4, 0xFFED7D31, 0xFFA5A5A5, 0xFFFFC000, 0xFF5B9BD5, 0xFF70AD47 };

	static
	{
		for (String name : new String[] { "Black", "Green", "White", "Blue", "Magenta", "Yellow", "Cyan", "Red" })
		{
			colorNames.put(name, name);
			colorNames.put(name.toUpperCase(), name);
			colorNames.put(name.toLowerCase(), name);
		}
		for (int i = 1; i <= 56; i++)
		{
			colorNames.put("Color" + i, "Color" + i);
			colorNames.put("Color " + i, "Color" + i);
			colorNames.put("COLOR" + i, "Color" + i);
		}
	}

	public final RenderBase owner;

	public Painter(RenderBase owner)
	{
		this.owner = owner;
	}

	public void beginPaint(ViewportState viewport, RenderContext2 context)
	{
		paintLabels(context);
	}

	public void draw(PlotArea plot, RenderContext2 context)
	{
		paintLabels(context);
	}

	public void paintLabels(RenderContext2 context)
	{
		for (; owner.painted < owner.labels.size(); owner.painted++)
			context.getTarget().add(owner.labels.get(owner.painted).geometry);
	}

	public static Color2 paletteColor(int index)
	{
		return new Color2(PALETTE[Math.floorMod(index, PALETTE.length)]);
	}

	/**
	 * Fills and outlines the item as the format says, then as the series style says, and with
	 * the palette colour of the series otherwise.
	 */
	public static void applyFill(Item item, Style format, Style seriesStyle, int seriesId)
	{
		PathCurve fill = format != null && format.fill != null ? format.fill : seriesStyle != null && seriesStyle.fill != null ? seriesStyle.fill : new Fill(paletteColor(seriesId));
		Border line = format != null && format.line != null ? format.line : seriesStyle != null ? seriesStyle.line : null;
		item.fill = item.brush = fill;
		item.pen = item.border = line;
	}

	/**
	 * Line widths are multiplied by scale.
	 */
	public static void drawRect(Item item, LayoutNode group, Style format, float scale, int seriesId)
	{
		applyFill(item, format, null, seriesId);
		if (item.pen != null)
		{
			item.pen = item.border = item.pen.copy();
			item.pen.width *= scale;
		}
		group.add(item);
	}

	/**
	 * Fills the item with the paint, or with the colour when there is none, outlines it with the
	 * line of options and adds it to target.
	 */
	public static void fillItems(Item item, LayoutNode target, PathCurve paint, Color2 color, Style options)
	{
		item.fill = item.brush = paint != null ? paint : new Fill(color);
		item.pen = item.border = options.line;
		target.add(item);
	}

	/**
	 * Outlines the item with the line, in the palette colour of the series when there is none,
	 * fills it with the paint and places it by the frame.
	 */
	public static void paintPath(Item item, Border line, PathCurve fill, Frame frame, int seriesId)
	{
		item.stroke = item.pen = line != null ? line : new Border(paletteColor(seriesId), 1);
		item.fill = item.brush = fill;
		item.transform = frame.toMatrix();
	}

	public static void paintSlice(Item item, LayoutNode canvas, ColorTable colors, Style style, int index)
	{
		applyFill(item, colors.getValue(), style, index);
		canvas.add(item);
	}

	/**
	 * The sum of the values of the series at each category, counting negative values by size.
	 */
	public static double[] getStackTotals(FormulaArgs chart)
	{
		double[] totals = new double[chart.getPointCount()];
		for (ChartView series : chart.getSeriesCollection())
			for (int i = 0; i < totals.length; i++)
			{
				Node node = series.getValues().getAt(i);
				if (!Node.isEmpty(node))
					totals[i] += Math.abs(node.getValue());
			}
		return totals;
	}

	public static boolean isOutsideAxis(ChartAxis axis, double value)
	{
		return value < axis.scaling.min || value > axis.scaling.max;
	}

	/**
	 * The manual layout gives position and size as fractions of the chart; without one the chart
	 * rectangle is returned.
	 */
	public static Rect2 layoutBounds(Rect2 chart, Rect2 layout, RenderContext2 context)
	{
		if (layout == null)
			return chart;
		return new Rect2(chart.x + layout.x * chart.width, chart.y + layout.y * chart.height, layout.width * chart.width, layout.height * chart.height);
	}

	/**
	 * Plain text as rich text: one paragraph per line, each a single run.
	 */
	public static ChartGroup makeText(String text)
	{
		ChartGroup group = new ChartGroup();
		group.body = new TextBody();
		for (String line : text.split("\n", -1))
		{
			ItemRow row = new ItemRow();
			TextItem run = new TextItem();
			run.text = line;
			row.items.add(run);
			group.body.rows.add(row);
		}
		return group;
	}

	/**
	 * The box one line of the label's text takes.
	 */
	public static Rect2 measureText(LabelShape shape, RenderContext2 context)
	{
		return new Rect2(0f, 0f, 0f, LabelUtil.labelHeight(shape, context));
	}

	/**
	 * Cuts the points into runs, given as pairs of first position and count.
	 */
	public static long[][] splitByIndices(long[] points, int[] indices)
	{
		long[][] runs = new long[indices.length / 2][];
		for (int i = 0; i < runs.length; i++)
		{
			int start = Math.min(indices[i * 2], points.length);
			int count = Math.min(indices[i * 2 + 1], points.length - start);
			runs[i] = new long[count];
			System.arraycopy(points, start, runs[i], 0, count);
		}
		return runs;
	}

	/**
	 * Draws each run as a line in the series' line style, or black when it has none; marked runs
	 * get a square marker at each point.
	 */
	public static void strokePath(long[][] runs, RenderContext2 context, ChartView series, boolean closed, boolean stroked, boolean marked)
	{
		Style style = series.getStyle();
		for (long[] run : runs)
		{
			if (run.length == 0)
				continue;
			if (stroked)
			{
				Item line = Item.create(run, closed, false);
				line.pen = line.border = style.line != null ? style.line : new Border(Color2.BLACK, 1f);
				context.getTarget().add(line);
			}
			if (marked)
				for (long point : run)
				{
					Item marker = Item.fromRect(new Rect2(Float.intBitsToFloat((int)point) - 2.5f, FloatMath.getY(point) - 2.5f, 5f, 5f));
					applyFill(marker, series.getFormat(0), style, series.id);
					context.getTarget().add(marker);
				}
		}
	}
}
