package svg;

/**
 * A box node of a table part. Its NodeFactory makes the node of a neighbouring cell model.
 */
public abstract class TableNodeBase extends BoxNode
{
	public NodeFactory factory;
	public BoxNode peer;

	public abstract BoxNode getNextNode();

	public abstract int getMarginStart();

	public abstract int getDepth();

	public abstract int getFlagMask();

	public abstract int getSlotIndexA();

	public abstract int getSlotIndexB();

	public abstract int getSlotIndexC();

	public abstract boolean isSameGroup();

	public interface NodeFactory
	{
		BoxNode createNode(CellModel model, boolean create);
	}
}
