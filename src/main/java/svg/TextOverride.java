package svg;

/**
 * Text formatting of the labels of one series.
 */
public class TextOverride
{
	public final int seriesIndex;
	public LabelShape properties = new LabelShape();

	public TextOverride(int seriesIndex)
	{
		this.seriesIndex = seriesIndex;
	}

	public LabelShape getProperties()
	{
		return properties;
	}
}
