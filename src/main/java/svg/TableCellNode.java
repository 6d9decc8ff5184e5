/*
 * Layout node over a table cell model. getNextNode asks the node factory for a node for either the
 * cell's container or its next sibling, based on the cell's span and grouping. getMarginStart
 * prefers the frame's inset, and isSameGroup compares the group ids of this node's source and its
 * peer's source. The slot indices 17, 16 and 15 and the flag mask 512 are fixed.
 */
package svg;

public final class TableCellNode extends TableNodeBase
{
  @Override
  public final BoxNode getNextNode()
  {
    CellModel parent = (CellModel)getModel();
    CellProperties block = (CellProperties)((ElementSource)parent.source).properties;
    CellModel next = parent.nextSibling();
    // The container is chosen for a cell with span mode 0, no parent cell and no continuation, or
    // for the last cell in its group; any other cell moves to its next sibling.
    CellModel group = (block.spanMode == 0 && (CellModel)parent.parentCell == null && !block.continued) || parent.isLastInGroup()
        ? (CellModel)parent.getContainer()
        : next;

    return ((NodeFactory)factory).createNode(group, true);
  }

  @Override
  public final int getMarginStart()
  {
    CellModel node = (CellModel)getModel();
    CellFrame frame = node.frame;
    // The frame's inset is used only when a frame exists and the layout mode is not 1; otherwise
    // the model's default margin applies.
    if (frame != null && ((CellProperties)((ElementSource)node.source).properties).layoutMode != 1) {
      return frame.getInset();
    }
    return node.getDefaultMarginStart();
  }

  @Override
  public final int getSlotIndexA()
  {
    return 17;
  }

  @Override
  public final int getSlotIndexB() {
    return 16;
  }

  @Override
  public final int getSlotIndexC() {
    return 15;
  }

  @Override
  public final boolean isSameGroup() {
    // Without a peer there is nothing to compare, so the node is not counted as being in the same
    // group.
    if ((BoxNode)peer == null) {
      return false;
    }
    return getModel().source.getGroupId() == ((BoxNode)peer).getModel().source.getGroupId();
  }

  @Override
  public final int getDepth()
  {
    return getModel().getDepth();
  }

  @Override
  public final int getFlagMask() {
    return 512;
  }
}
