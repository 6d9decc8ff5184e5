package svg;

/**
 * The drawing of one drawing type (0 main, 1 alternate).
 */
public class DrawingElement extends XmlElement
{
	public int drawingType;

	/**
	 * The group element that holds the drawing's shapes, null before it is added.
	 */
	public XmlElement getShapeGroup()
	{
		for (XmlElement child : children.items)
			if (child instanceof GroupElement)
				return child;
		return null;
	}
}
