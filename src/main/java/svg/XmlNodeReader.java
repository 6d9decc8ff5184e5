package svg;

import app.core.ByteStream;
import app.core.SimpleXmlReader;

/**
 * An XML reader that walks the elements below one with readChildOf and the attributes of the
 * current element with readChild; getName and readText then give the attribute's name and value.
 */
public final class XmlNodeReader extends SimpleXmlReader
{
	/**
	 * options: 2 leaves out whitespace, 4 reads with namespaces. No context is needed.
	 */
	public XmlNodeReader(ByteStream stream, Object context, int options)
	{
		super(stream, (options & 2) != 0, (options & 4) != 0);
	}

	public boolean readChildOf(String parent)
	{
		return readChild(parent, 0);
	}

	public boolean readChild()
	{
		return nextAttribute();
	}

	@Override
	public String readText()
	{
		return attributeIndex >= 0 ? getValue() : super.readText();
	}
}
