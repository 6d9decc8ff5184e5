package svg;

import app.core.ObjectMap;
import java.util.ArrayList;

/**
 * A chart group: a chart type with its series, label settings and options. The properties are
 * chart options by number (5 shows data labels, 10 is the depth in percent, 12 the stacking);
 * arities hold the argument indexes of the functions it evaluates.
 */
public abstract class Parent extends ShapeElement
{
	public final Definition definition = new Definition();
	public final ArrayList<Object> arities = new ArrayList<>();
	public final ObjectMap<Object> properties = new ObjectMap<>(0);
	public final LabelList labels = new LabelList();
	public final DataPointList entries = new DataPointList();
	public final Settings settings = new Settings();
	public Node axis = new Node();
	public int[] order;
	public int chartType;
	public int id;
	public boolean compact;
	public boolean flag;
	public boolean smooth;
	public boolean showMissing;
	public boolean barPositions;
	public boolean percent;
	public boolean bubbles;
	public boolean inverted;
	public ChartView sourceView;

	public static class Definition
	{
		public final ArrayList<ChartView> seriesList = new ArrayList<>();
		public PlotArea plotArea = new PlotArea();
	}

	public static class Settings
	{
		public PlotArea.LabelOptions dataLabels = new PlotArea.LabelOptions();
	}

	public int getChartType()
	{
		return chartType;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public ArrayList<ChartView> getSeries()
	{
		return definition.seriesList;
	}

	public ArrayList<ChartView> getCharts()
	{
		return definition.seriesList;
	}

	/**
	 * The index of the series drawn at position; series are drawn in order unless an order is
	 * set.
	 */
	public int getOrder(int position)
	{
		return order == null ? position : order[position];
	}

	public ArrayList<Object> getArities()
	{
		return arities;
	}

	public ObjectMap<Object> getProperties()
	{
		return properties;
	}

	/**
	 * The value series stack on.
	 */
	public Node getAxis()
	{
		return axis;
	}

	public LabelList getLabels()
	{
		return labels;
	}

	public DataPointList getEntries()
	{
		return entries;
	}

	public Settings getSettings()
	{
		return settings;
	}

	public boolean isCompact()
	{
		return compact;
	}

	public boolean isFlag()
	{
		return flag;
	}

	public boolean isSmooth()
	{
		return smooth;
	}

	public boolean drawsMissing()
	{
		return showMissing;
	}

	public boolean usesBarPositions()
	{
		return barPositions;
	}

	public boolean supportsPercent()
	{
		return percent;
	}

	public boolean hasBubbleSizes()
	{
		return bubbles;
	}

	public boolean isInverted()
	{
		return inverted;
	}

	public ChartView getSourceView()
	{
		return sourceView;
	}
}
