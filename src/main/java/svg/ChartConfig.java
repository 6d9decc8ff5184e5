package svg;

/**
 * A chart group drawn for a shape: the shape, the range it covers when startValue is set, the
 * smallest stroke width, and the threshold that picks the points of a secondary group.
 */
public class ChartConfig extends Parent
{
	public final NumberedSettings numberedSettings = new NumberedSettings();
	public ShapeElement node;
	public long startValue;
	public long end;
	public double minWidth;
	public double threshold = Double.NaN;

	public long endValue()
	{
		return end;
	}

	public double getThreshold()
	{
		return threshold;
	}

	@Override
	public NumberedSettings getSettings()
	{
		return numberedSettings;
	}

	/**
	 * Reads the chart options by number from the properties.
	 */
	public class NumberedSettings extends Parent.Settings
	{
		public Object get(int id)
		{
			return properties.get(id);
		}
	}
}
