package svg;

/**
 * The text data of a shape: its text frame, the text body elements and whether the text wraps.
 */
public class ShapeData
{
	public final ElementList textBody = new ElementList();
	public TextFrame text;
	public boolean wrap;

	public ElementList getTextBody()
	{
		return textBody;
	}

	public boolean isWrap()
	{
		return wrap;
	}
}
