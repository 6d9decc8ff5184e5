package svg;

/**
 * The state of a read: the XML reader of the part being read.
 */
public class ReaderContext
{
	public XmlReader reader;

	public XmlReader getReader()
	{
		return reader;
	}
}
