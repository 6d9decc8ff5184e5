package svg;

import app.core.ByteStream;
import app.core.SimpleXmlReader;

/**
 * An XML reader with namespaces, whose attribute values are read by name with a default.
 */
public class XmlReader extends SimpleXmlReader
{
	public XmlReader(ByteStream stream)
	{
		super(stream, true, true);
	}

	public boolean hasNext(String parent)
	{
		return readChild(parent, 0);
	}

	public boolean nextIn(String parent, int depth)
	{
		return readChild(parent, depth);
	}

	public String readString(String name, String defaultValue)
	{
		return getAttribute(name, defaultValue);
	}

	public int readInt(String name, int defaultValue)
	{
		String value = getAttribute(name, null);
		return value == null ? defaultValue : Integer.parseInt(value.trim());
	}

	/**
	 * "1", "true" and "on" are true.
	 */
	public boolean readBool(String name, boolean defaultValue)
	{
		String value = getAttribute(name, null);
		return value == null ? defaultValue : "1".equals(value) || "true".equals(value) || "on".equals(value);
	}
}
