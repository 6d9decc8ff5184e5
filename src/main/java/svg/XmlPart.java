package svg;

import java.util.ArrayDeque;

/**
 * A package part written as XML: path is where it is stored, name the part's own name.
 */
public abstract class XmlPart
{
	public final String path;
	public final String name;
	public final PartContext context;
	public final StringBuilder xml = new StringBuilder();
	public final ArrayDeque<String> open = new ArrayDeque<>();
	public boolean inStartTag;

	public XmlPart(String path, String name, PartContext context)
	{
		this.path = path;
		this.name = name;
		this.context = context;
	}

	public void startElement(String tag)
	{
		closeStartTag();
		xml.append('<').append(tag);
		open.push(tag);
		inStartTag = true;
	}

	public void attribute(String key, String value)
	{
		xml.append(' ').append(key).append("=\"").append(escape(value)).append('"');
	}

	/**
	 * An element without content is closed in its start tag unless full is set.
	 */
	public void endElement(boolean full)
	{
		String tag = open.pop();
		if (inStartTag && !full)
			xml.append("/>");
		else
		{
			closeStartTag();
			xml.append("</").append(tag).append('>');
		}
		inStartTag = false;
	}

	public void closeStartTag()
	{
		if (inStartTag)
			xml.append('>');
		inStartTag = false;
	}

	public static String escape(String text)
	{
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
