package svg;

/**
 * The cell that conditions are tested against and applied to, with flags for what is set.
 */
public final class FilterContext
{
	public Cell target;
	public int span;
	public int position;
	public boolean pageSet;
	public boolean rowSet;
	public boolean colSet;
	public boolean positionSet;

	/**
	 * Makes the span reach from the target's column to lastColumn.
	 */
	public void setSpan(int lastColumn)
	{
		span = lastColumn - target.getCol() + 1;
		colSet = true;
	}

	public static final class Cell
	{
		public int index;
		public int row;
		public int col;
		public final CellStyle style = new CellStyle();

		public int getIndex()
		{
			return index;
		}

		public int getRow()
		{
			return row;
		}

		public void setRow(int row)
		{
			this.row = row;
		}

		public int getCol()
		{
			return col;
		}

		public CellStyle getStyle()
		{
			return style;
		}
	}

	public static final class CellStyle
	{
		public int pageNumber;
	}
}
