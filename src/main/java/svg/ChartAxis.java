package svg;

/**
 * An axis of a chart: the range it scales and whether it runs backwards.
 */
public class ChartAxis
{
	public final Scaling scaling = new Scaling();
	public boolean reversed;

	public static class Scaling
	{
		public double min;
		public double max = 1d;

		public double getMin()
		{
			return min;
		}

		public double getMax()
		{
			return max;
		}
	}

	public Scaling getScaling()
	{
		return scaling;
	}

	public boolean isReversed()
	{
		return reversed;
	}
}
