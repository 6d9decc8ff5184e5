package svg;

/**
 * The start of a bookmark (node type 9).
 */
public class PrimaryNode extends ParentNode
{
	public String name;

	public PrimaryNode(String name)
	{
		nodeType = 9;
		this.name = name;
	}
}
