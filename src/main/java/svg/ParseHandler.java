package svg;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Receives the events of a Parser.
 */
public class ParseHandler extends DefaultHandler
{
}
