package svg;

/**
 * Adds nodes under a root node and records how deep the indices of the added nodes go.
 */
public class Cursor3
{
	public final Node root;
	public int depth;

	public Cursor3(Node root)
	{
		this.root = root;
	}

	public void addNode(Node node)
	{
		root.addChild(node);
	}
}
