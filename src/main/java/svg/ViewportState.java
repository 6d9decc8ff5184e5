package svg;

import app.core.PointArray;

/**
 * The plot a line, area or radar chart group draws on, with the value its series rest on.
 * Categories are placed by the index of their data points.
 */
public class ViewportState
{
	public final PlotArea area;
	public final double baseValue;

	public ViewportState(PlotArea area, double baseValue)
	{
		this.area = area;
		this.baseValue = baseValue;
	}

	/**
	 * The point of the base value on the category axis minimum.
	 */
	public long getBaseValue()
	{
		return area.toPoint(area.categoryAxis.scaling.min, baseValue);
	}

	public long resolveValue(int index, double value)
	{
		return area.toPoint(index, value);
	}

	/**
	 * The points of the series' data points that have a value.
	 */
	public long[] getPoints(ChartView series)
	{
		PointArray points = new PointArray();
		for (Node node : series.getValues())
			if (!Node.isEmpty(node))
				points.add(resolveValue(node.index, node.getValue()));
		return points.toArray();
	}

	/**
	 * The runs of getPoints between missing values, as pairs of first position and count.
	 */
	public int[] getIndices(ChartView series)
	{
		PointArray runs = new PointArray();
		int position = 0;
		int count = 0;
		for (Node node : series.getValues())
		{
			if (!Node.isEmpty(node))
			{
				count++;
				continue;
			}
			if (count > 0)
			{
				runs.add(position);
				runs.add(count);
				position += count;
			}
			count = 0;
		}
		if (count > 0)
		{
			runs.add(position);
			runs.add(count);
		}
		int[] indices = new int[runs.size];
		for (int i = 0; i < indices.length; i++)
			indices[i] = (int)runs.get(i);
		return indices;
	}
}
