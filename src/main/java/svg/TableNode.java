/*
 * Stacks child rows from top to bottom, measuring each row and then placing it at y plus its
 * offset. The node is as wide as its widest row, and its baseline is half its height.
 */
package svg;

import app.core.Rect2;

/**
 * Rows of a table stacked with rowSpacing between them; the rows put columnSpacing between
 * their cells.
 */
public class TableNode extends FractionPart
{
	public int columns;
	public float rowSpacing;
	public float columnSpacing;

	public TableNode(LayoutContext layoutContext, ElementContext element, int columns)
	{
		super(layoutContext, element);
		this.columns = columns;
	}

	@Override
	public void layoutChildren()
	{
		float width = 0.0F;
		float y = 0.0F;
		for (FractionPart row : children)
		{
			row.measure();
			row.bounds = new Rect2(row.offsetX, y + row.offsetY, row.bounds.width, row.bounds.height);
			width = Math.max(width, row.bounds.width);
			y += row.bounds.height + rowSpacing;
		}
		// Takes back the spacing added after the last row; with no rows the height is 0.
		float height = children.isEmpty() ? 0.0F : y - rowSpacing;
		bounds = new Rect2(bounds.x, bounds.y, width, height);
		baseline = height / 2.0F;
	}
}
