package svg;

/**
 * The placement of a text box, with the text it shows.
 */
public class TextBoxPlacement extends WrapPlacement
{
	public TextFrame content;

	public TextBoxPlacement(DocumentNode node)
	{
		super(node);
	}

	public TextFrame getContent()
	{
		return content;
	}
}
