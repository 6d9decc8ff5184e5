/*
 * Lays out a row's cells from left to right on a shared baseline. A first pass measures every cell
 * to find the largest ascent and descent. A second pass places each cell so that its ascent ends
 * on that baseline.
 */
package svg;

import app.core.Rect2;

/**
 * A row of a table: its cells on a common baseline with the table's column spacing.
 */
public class TableRowNode extends FractionPart
{
	public TableNode table;

	public TableRowNode(LayoutContext layoutContext, TableNode table, ElementContext element)
	{
		super(layoutContext, element);
		this.table = table;
	}

	@Override
	public void layoutChildren()
	{
		float ascent = 0.0F;
		float descent = 0.0F;
		for (FractionPart cell : children)
		{
			cell.measure();
			ascent = Math.max(ascent, cell.getAscent());
			descent = Math.max(descent, cell.bounds.height - cell.getAscent());
		}
		float x = 0.0F;
		for (FractionPart cell : children)
		{
			// A cell with ascent 3 in a row with ascent 5 moves down by 2.
			cell.bounds = new Rect2(x + cell.offsetX, ascent - cell.getAscent() + cell.offsetY, cell.bounds.width, cell.bounds.height);
			x += cell.bounds.width + table.columnSpacing;
		}
		bounds = new Rect2(bounds.x, bounds.y, children.isEmpty() ? 0.0F : x - table.columnSpacing, ascent + descent);
		baseline = ascent;
	}
}
