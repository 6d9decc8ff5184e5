/*
 * Layout box that takes its widths from its container, reports fixed flags 8192 and is never
 * breakable. Its height is measured along the chain of joined line boxes and cached. Its leading
 * depends on the parent's container type.
 */
package svg;

public class InlineBox extends LayoutBox {
  @Override
  public final int getMinWidth() {
    return getContainer().getMinWidth();
  }

  @Override
  public final int getWidth() {
    return getContainer().getWidth();
  }

  /** Height up to the last of the joined boxes starting at the first line; cached once positive. */
  @Override
  public final int getHeight() {
    int cached = this.cachedHeight;
    int h = 0;
    // The walk stops at the last joined line, the one whose next line is null or not joined. The
    // result is that line's leading plus the larger of its height and content height. A firstLine
    // that is not joined gives 0, and because only positive values count as cached, the height is
    // computed again on the next call.
    if (cached <= 0) {
      Box next;
      for (Box line = this.firstLine; line.isJoined(); line = next) {
        next = line.getNext();
        if ((next == null) || (!next.isJoined())) {
          h = line.getLeading() + Math.max(line.getHeight(), line.getContentHeight());
          break;
        }
      }
      this.cachedHeight = h;
    }
    return this.cachedHeight;
  }

  @Override
  public final int getFlags() {
    return 8192;
  }

  @Override
  public final boolean isBreakable() {
    return false;
  }

  @Override
  public final int getLeading() {
    // Types 12, 13, 15 and 16 give no leading. Types 14 and 17 put the box below the container's
    // first box. Any other type throws.
    switch (getParentBox().getContainerType()) {
      case 12:
      case 13:
      case 15:
      case 16:
        return 0;
      case 14:
      case 17:
        return getContainer().firstBox.getLeading() + getContainer().firstBox.getHeight();
    }
    throw new IllegalStateException();
  }

  public final boolean isFirstLine() {
    getContainer();
    View atom = (View) getContainer();
    // A hidden container, or one with no previous sibling, is never a first line.
    if (atom.isHidden()) return false;
    if (atom.previous == null) return false;

    // For a table cell, the result is true when the owning cell is vertically merged or the
    // previous cell has the same owner.
    if (atom instanceof TableCellNode) {
      LayoutNode owner = ((CellBox) atom.getContainer()).owner;
      return ((((CellProperties) ((CellNode) owner).properties).verticalMerge != 0)
          || ((CellNode) owner == (CellNode) ((CellBox) atom.previous.getContainer()).owner));
    }
    // Otherwise the result is true when the container's first line and the previous container's
    // last line share one line index.
    return (atom.firstBox.getLine().getLineIndex()
        == ((ContainerBox) atom.previous).lastBox.getLine().getLineIndex());
  }
}
