package svg;

/**
 * Where new nodes go: a position among the children of a container.
 */
public final class InsertionTarget
{
	public ParentNode container;
	public int position;

	public InsertionTarget(ParentNode container, int position)
	{
		this.container = container;
		this.position = position;
	}

	/**
	 * Inserts at the index and moves the position just after the new node.
	 */
	public void insert(Node node, int index)
	{
		container.insertChild(node, index, true);
		position = index + 1;
	}
}
