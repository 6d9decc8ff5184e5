package svg;

import app.core.FloatMath;
import app.core.Rect2;

/**
 * Maps chart values into the plot rectangle: categories along x (along y when horizontal) and
 * values along the other axis, growing up or right.
 */
public class PlotArea
{
	public Rect2 bounds = Rect2.EMPTY;
	public ChartAxis categoryAxis = new ChartAxis();
	public ChartAxis valueAxis = new ChartAxis();
	public int categoryCount = 1;
	public boolean horizontal;
	public Long origin;
	public final Options options = new Options();

	public static class Options
	{
		public final LabelOptions labelOptions = new LabelOptions();
	}

	public static class LabelOptions
	{
		public TextOverrides textOverrides;
		public boolean drawClipped;
	}

	public static double fraction(ChartAxis axis, double value)
	{
		double min = axis.scaling.min;
		double max = axis.scaling.max;
		double f = max == min ? 0.5d : (value - min) / (max - min);
		return axis.reversed ? 1d - f : f;
	}

	public long toPoint(double category, double value)
	{
		float c = (float)fraction(categoryAxis, category);
		float v = (float)fraction(valueAxis, value);
		if (horizontal)
			return FloatMath.pack(bounds.x + v * bounds.width, bounds.getBottom() - c * bounds.height);
		return FloatMath.pack(bounds.x + c * bounds.width, bounds.getBottom() - v * bounds.height);
	}

	/**
	 * The point of the category axis minimum at value 0, or at the value axis end nearest 0.
	 */
	public long getOrigin()
	{
		if (origin == null)
		{
			double zero = Math.max(valueAxis.scaling.min, Math.min(valueAxis.scaling.max, 0d));
			origin = toPoint(categoryAxis.scaling.min, zero);
		}
		return origin;
	}

	public void reset()
	{
		origin = null;
	}

	/**
	 * The width of one of count bars sharing a category, with the gap between categories and the
	 * overlap of the bars given in percent of a bar.
	 */
	public float getBarWidth(int count, int gapWidth, int overlap)
	{
		float slot = (horizontal ? bounds.height : bounds.width) / Math.max(1, categoryCount);
		return slot / (count - (count - 1) * overlap / 100f + gapWidth / 100f);
	}

	/**
	 * A square of the size centred on the point.
	 */
	public Rect2 boundsAt(long point, float size)
	{
		return new Rect2(Float.intBitsToFloat((int)point) - size / 2f, FloatMath.getY(point) - size / 2f, size, size);
	}
}
