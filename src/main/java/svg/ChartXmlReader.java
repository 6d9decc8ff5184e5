package svg;

import java.io.IOException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads chart XML element by element. Element names are local names.
 */
public class ChartXmlReader
{
	public final XmlPullParser parser;
	public int parentDepth = -1;

	public ChartXmlReader(XmlPullParser parser)
	{
		this.parser = parser;
	}

	public int advance()
	{
		try
		{
			int type;
			do
			{
				type = parser.next();
			}
			while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_TAG && type != XmlPullParser.END_DOCUMENT);
			return type;
		}
		catch (XmlPullParserException | IOException e)
		{
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	public int getEventType()
	{
		try
		{
			return parser.getEventType();
		}
		catch (XmlPullParserException e)
		{
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	public String getName()
	{
		return parser.getName();
	}

	public String getNamespace()
	{
		return parser.getNamespace();
	}

	public String getAttribute(String name, String defaultValue)
	{
		String value = parser.getAttributeValue(null, name);
		return value == null ? defaultValue : value;
	}

	public boolean getBooleanAttribute(String name, boolean defaultValue)
	{
		String value = getAttribute(name, null);
		return value == null ? defaultValue : "1".equals(value) || "true".equals(value);
	}

	public double getDoubleAttribute(String name, double defaultValue)
	{
		String value = getAttribute(name, null);
		return value == null ? defaultValue : Double.parseDouble(value);
	}

	public int getIntAttribute(String name, int defaultValue)
	{
		String value = getAttribute(name, null);
		return value == null ? defaultValue : Integer.parseInt(value);
	}

	public int getIntValue()
	{
		return getIntAttribute("val", 0);
	}

	public String getStringValue()
	{
		return getAttribute("val", "");
	}

	/**
	 * Moves to the next child of the element the reader was on at the first call; false at that
	 * element's end tag. Deeper elements are passed over.
	 */
	public boolean next()
	{
		if (parentDepth < 0)
		{
			parentDepth = parser.getDepth();
		}
		while (true)
		{
			int type = advance();
			if (type == XmlPullParser.END_DOCUMENT || type == XmlPullParser.END_TAG && parser.getDepth() == parentDepth)
			{
				return false;
			}
			if (type == XmlPullParser.START_TAG && parser.getDepth() == parentDepth + 1)
			{
				return true;
			}
		}
	}

	/**
	 * Ends the walk over the children that next started.
	 */
	public void endElement()
	{
		parentDepth = -1;
	}

	/**
	 * Moves to the next start tag inside the element named parent; false at its end tag. A depth
	 * of 0 accepts start tags at any depth, n only those n levels below parent.
	 */
	public boolean isStartElement(String parent, int depth)
	{
		int start = -1;
		int type = getEventType();
		if (type == XmlPullParser.END_TAG && parent.equals(parser.getName()))
		{
			return false;
		}
		if (type == XmlPullParser.START_TAG && parent.equals(parser.getName()))
		{
			start = parser.getDepth();
		}
		while (true)
		{
			type = advance();
			if (type == XmlPullParser.END_DOCUMENT || type == XmlPullParser.END_TAG && parent.equals(parser.getName()))
			{
				return false;
			}
			if (type == XmlPullParser.START_TAG && (depth == 0 || start < 0 || parser.getDepth() == start + depth))
			{
				return true;
			}
		}
	}

	public boolean isInside(String name)
	{
		return isStartElement(name, 0);
	}

	/**
	 * Moves to the end tag of the current element, past everything inside it.
	 */
	public void skipCurrent()
	{
		if (getEventType() == XmlPullParser.START_TAG)
		{
			int depth = parser.getDepth();
			while (advance() != XmlPullParser.END_DOCUMENT && parser.getDepth() > depth)
			{
			}
		}
	}

	/**
	 * The text inside the current element; the reader stops on its end tag.
	 */
	public String readText()
	{
		StringBuilder text = new StringBuilder();
		try
		{
			int depth = parser.getDepth();
			int type;
			while ((type = parser.next()) != XmlPullParser.END_DOCUMENT && !(type == XmlPullParser.END_TAG && parser.getDepth() == depth))
			{
				if (type == XmlPullParser.TEXT)
				{
					text.append(parser.getText());
				}
			}
		}
		catch (XmlPullParserException | IOException e)
		{
			throw new IllegalStateException(e.getMessage(), e);
		}
		return text.toString();
	}
}
