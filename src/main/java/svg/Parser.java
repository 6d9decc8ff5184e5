/*
 * Builds a new JAXP SAX parser on each run call and streams input into handler. Namespace
 * awareness and features are set on the factory, and the options and limits maps are set as parser
 * properties.
 */
package svg;

import app.core.ByteRangeReader;
import java.util.Map;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Parses XML from a byte range into a handler.
 */
public final class Parser
{
	public final ByteRangeReader input;
	public final ParseHandler handler;
	public final CommandFactory commands;
	public final boolean namespaceAware;
	public final Map<String, Object> options;
	public final Map<String, Object> limits;
	public final Map<String, Boolean> features;

	public Parser(ByteRangeReader input, ParseHandler handler, CommandFactory commands, boolean namespaceAware,
			Map<String, Object> options, Map<String, Object> limits, Map<String, Boolean> features)
	{
		this.input = input;
		this.handler = handler;
		this.commands = commands;
		this.namespaceAware = namespaceAware;
		this.options = options;
		this.limits = limits;
		this.features = features;
	}

	public void run()
	{
		try
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(namespaceAware);
			for (Map.Entry<String, Boolean> feature : features.entrySet())
				factory.setFeature(feature.getKey(), feature.getValue());
			SAXParser parser = factory.newSAXParser();
			// Options are applied before limits, so a key present in both ends with the limits
			// value.
			for (Map<String, Object> properties : new Map[] { options, limits })
			{
				for (Map.Entry<String, Object> property : properties.entrySet())
					parser.setProperty(property.getKey(), property.getValue());
			}
			parser.parse(input, handler);
		}
		catch (Exception e)
		{
			// Any setup or parse failure, including checked SAX and I/O exceptions, surfaces
			// unchecked, wrapped with its cause.
			throw new IllegalStateException(e);
		}
	}
}
