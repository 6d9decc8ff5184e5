package svg;

import app.core.ByteStream;
import app.core.SimpleXmlReader;

/**
 * Reads an OpenDocument XML stream with namespaces, so names are local names.
 */
public final class OdfXmlReader extends SimpleXmlReader
{
	public OdfXmlReader(ByteStream stream)
	{
		super(stream, true, true);
	}
}
