package svg;

/**
 * A run of rich text with its formatting.
 */
public class Item
{
	public Style properties = new Style();

	public Style getProperties()
	{
		return properties;
	}
}
