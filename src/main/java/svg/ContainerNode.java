package svg;

/**
 * A node that holds other nodes and knows the node it is in.
 */
public class ContainerNode extends ParentNode
{
	public Node getParentNode()
	{
		return parent;
	}
}
