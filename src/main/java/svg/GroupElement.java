package svg;

/**
 * The group element that holds the shapes of a drawing.
 */
public class GroupElement extends XmlElement
{
}
