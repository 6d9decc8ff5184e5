package svg;

/**
 * The annotations written with the shapes of a drawing.
 */
public class AnnotationList extends XmlElement
{
	public int getCount()
	{
		return children.getCount();
	}
}
