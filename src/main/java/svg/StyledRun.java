package svg;

/**
 * A run of text (node type 26) in a named character style.
 */
public class StyledRun extends Node
{
	public String styleName;
	public Style format;

	public StyledRun(String text, String styleName, Style format)
	{
		nodeType = 26;
		this.text = text;
		this.styleName = styleName;
		this.format = format;
	}

	@Override
	public ParentNode getParent()
	{
		return (ParentNode) parent;
	}

	public void remove()
	{
		getParent().removeChild(this, true);
	}
}
