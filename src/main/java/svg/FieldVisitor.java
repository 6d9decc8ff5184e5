package svg;

/**
 * Visits the nodes of a walk that have one of its two node types; a type below 0 takes every
 * node.
 */
public abstract class FieldVisitor
{
	public final int firstType;
	public final int secondType;

	public FieldVisitor(int firstType, int secondType)
	{
		this.firstType = firstType;
		this.secondType = secondType;
	}

	public boolean accepts(Node node)
	{
		return firstType < 0 || node.getNodeType() == firstType || node.getNodeType() == secondType;
	}

	public abstract void visit(Node node);

	/**
	 * Called for each child of a node the walk does not enter.
	 */
	public void handleChild(Node node, Node child)
	{
		if (accepts(child))
		{
			visit(child);
		}
	}

	public void finish()
	{
	}
}
