package svg;

/**
 * Paragraph-level formatting: the body it takes text properties from and the defaults of its
 * runs.
 */
public class ItemList
{
	public TextBody textBody;
	public Style runDefaults = new Style();

	public Style getRunDefaults()
	{
		return runDefaults;
	}
}
