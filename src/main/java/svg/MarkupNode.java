package svg;

/**
 * A node of a markup tree, under its parent element.
 */
public class MarkupNode
{
	public MarkupElement parent;
}
