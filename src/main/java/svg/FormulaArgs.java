package svg;

import app.core.ObjectMap;
import java.util.ArrayList;

/**
 * A bar chart group. direction 0 lays bars out horizontally; grouping 0 is clustered, 1 stacked,
 * 2 percent stacked and 3 standard (3D series one behind another). kind 1 is the cartesian
 * layout.
 */
public class FormulaArgs extends Parent
{
	public ChartAxis categoryAxis = new ChartAxis();
	public ChartAxis valueAxis = new ChartAxis();
	public int direction = 1;
	public int grouping;
	public int gapWidth = 150;
	public int overlap;
	public int kind = 1;
	public boolean threeD;

	public static class SeriesCollection extends ArrayList<ChartView>
	{
		public int getCount()
		{
			return size();
		}

		public ChartView getItem(int index)
		{
			return get(index);
		}
	}

	public ChartAxis getCategoryAxis()
	{
		return categoryAxis;
	}

	public ChartAxis getValueAxis()
	{
		return valueAxis;
	}

	public int getDirection()
	{
		return direction;
	}

	public int getGrouping()
	{
		return grouping;
	}

	public int getGapWidth()
	{
		return gapWidth;
	}

	public int getOverlap()
	{
		return overlap;
	}

	public int getKind()
	{
		return kind;
	}

	public boolean is3D()
	{
		return threeD;
	}

	public ObjectMap<Object> getOptions()
	{
		return properties;
	}

	public int getSeriesOrder(int position)
	{
		return getOrder(position);
	}

	public int getPointCount()
	{
		int count = 0;
		for (ChartView series : getSeries())
			count = Math.max(count, series.getPointCount());
		return count;
	}

	/**
	 * The series that are not hidden, in drawing order.
	 */
	public SeriesCollection getSeriesCollection()
	{
		SeriesCollection collection = new SeriesCollection();
		for (int i = 0; i < getSeries().size(); i++)
		{
			ChartView series = getSeries().get(getOrder(i));
			if (!series.getStyle().isHidden())
				collection.add(series);
		}
		return collection;
	}
}
