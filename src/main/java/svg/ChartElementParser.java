package svg;

/**
 * Base of the chart element parsers.
 */
public abstract class ChartElementParser
{
	/**
	 * Passes over an element the parser does not read, up to its end tag.
	 */
	public static void skipElement(ChartXmlReader reader)
	{
		reader.skipCurrent();
	}
}
