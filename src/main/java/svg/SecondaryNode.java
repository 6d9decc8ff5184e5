package svg;

/**
 * The end of a bookmark (node type 10).
 */
public class SecondaryNode extends Node
{
	public String name;

	public SecondaryNode(String name)
	{
		nodeType = 10;
		this.name = name;
	}
}
