package svg;

public class CellModel
{
	public CellFrame frame;
	public CellModel parentCell;
	public ElementSource source;
	public CellModel container;
	public CellModel next;
	public int defaultMarginStart;

	public CellModel getContainer()
	{
		return container;
	}

	public CellModel nextSibling()
	{
		return next;
	}

	public int getDefaultMarginStart()
	{
		return defaultMarginStart;
	}

	public int getDepth()
	{
		return parentCell == null ? 0 : parentCell.getDepth() + 1;
	}

	/**
	 * True when no sibling follows or the next one belongs to another group.
	 */
	public boolean isLastInGroup()
	{
		return next == null || next.source.getGroupId() != source.getGroupId();
	}
}
