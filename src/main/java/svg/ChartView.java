/*
 * Holds one chart series as lists of values, categories and per-point formats, which renderers
 * read through getters. getValues, getData and getDataSource all return the same values list, and
 * getNode and indexOf address points by their position in it. Formatting falls back in steps:
 * first the point's own ColorTable, then the series format. For the paint the order is the fill of
 * that format, then the series style's fill, then a palette colour chosen by id.
 */
package svg;

import app.core.Fill;
import app.core.ObjectMap;
import app.core.PathCurve;
import java.util.ArrayList;

/**
 * One series of a chart: its data points, categories and formatting. id identifies it among the
 * chart's series; shape and marker pick how bars and points are drawn.
 */
public class ChartView
{
	public Parent chart;
	public int id;
	public int seriesIndex;
	public int shape;
	public int marker;
	public String name = "";
	public Style options = new Style();
	public Style style = new Style();
	public final DataPointList values = new DataPointList();
	public final DataPointList categories = new DataPointList();
	public final DataPointList categoryPositions = new DataPointList();
	public final DataPointList cells = new DataPointList();
	public final ArrayList<Double> bubbleSizes = new ArrayList<>();
	public final LabelList labels = new LabelList();
	public ColorTable format = new ColorTable();
	/**
	 * Keyed by point index; an index with no entry uses format instead.
	 */
	public final ObjectMap<ColorTable> pointFormats = new ObjectMap<>(0);
	public final InstanceListing nodes = new InstanceListing();

	public DataPointList getValues()
	{
		return values;
	}

	public DataPointList getData()
	{
		return values;
	}

	public DataPointList getDataSource()
	{
		return values;
	}

	public DataPointList getCategories()
	{
		return categories;
	}

	public DataPointList getCategoryPositions()
	{
		return categoryPositions;
	}

	public DataPointList getCells()
	{
		return cells;
	}

	public ArrayList<Double> getBubbleSizes()
	{
		return bubbleSizes;
	}

	public LabelList getLabels()
	{
		return labels;
	}

	public String getName()
	{
		return name;
	}

	public Style getStyle()
	{
		return style;
	}

	public Node getNode(int position)
	{
		return values.getAt(position);
	}

	public int indexOf(Node node)
	{
		return values.indexOf(node);
	}

	public int getPointCount()
	{
		return values.size();
	}

	public int pointCount()
	{
		return values.size();
	}

	public boolean hasOwnCategories()
	{
		return !categories.isEmpty();
	}

	public InstanceListing getNodes()
	{
		return nodes;
	}

	public ChartView getView()
	{
		return this;
	}

	public ColorTable getDefaultSeries()
	{
		return format;
	}

	/**
	 * The formatting of the point, or of the series when the point has none of its own.
	 */
	public ColorTable getSeriesAt(int index)
	{
		ColorTable point = pointFormats.get(index);
		return point != null ? point : format;
	}

	public Style getFormat(int index)
	{
		return getSeriesAt(index).value;
	}

	public PathCurve getPaint(int index)
	{
		Style format = getFormat(index);
		// Example: when neither fill is set, series id 2 gets a new Fill of
		// Painter.paletteColor(2) on each call, so series with equal ids share a colour.
		return format.fill != null ? format.fill : style.fill != null ? style.fill : new Fill(Painter.paletteColor(id));
	}
}
