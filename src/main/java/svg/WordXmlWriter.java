/*
 * An XmlWriter subclass with helpers that open an element with one attribute, write booleans as on
 * or off, and write binary data as base64 text.
 */
package svg;

import app.core.ByteStream;
import app.core.CharUtils;
import app.core.StreamUtil;
import app.core.XmlWriter;

/**
 * Writes WordprocessingML 2003 markup.
 */
public class WordXmlWriter extends XmlWriter
{
	public WordXmlWriter(ByteStream target)
	{
		super(target, false);
	}

	public void startElementWithAttribute(String name, String attribute, String value)
	{
		startElement(name);
		attribute(attribute, value);
	}

	public void writeBoolAttribute(String name, boolean value)
	{
		attribute(name, value ? "on" : "off");
	}

	/**
	 * Writes the whole stream as base64 text.
	 */
	public void writeBinary(ByteStream data)
	{
		// Rewinds first, so the data is read from the start whatever the stream's current
		// position.
		data.seek(0L);
		writeText(CharUtils.toBase64(StreamUtil.readAll(data)));
	}
}
