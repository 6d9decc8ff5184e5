package svg;

/**
 * An element of a written drawing part, with its child elements.
 */
public class XmlElement
{
	public final ElementList children = new ElementList();
}
