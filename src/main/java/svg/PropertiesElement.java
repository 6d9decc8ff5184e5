package svg;

/**
 * The properties element of a group shape.
 */
public class PropertiesElement extends XmlElement
{
}
