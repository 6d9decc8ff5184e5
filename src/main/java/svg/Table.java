package svg;

/**
 * An imported table: its rows, attributes (the outer cell of a nested table under OUTER_CELL),
 * indent in points, cell padding in twips and preferred width.
 */
public class Table
{
	public static final int OUTER_CELL = 2;
	public final RowCollection rows = new RowCollection();
	public final AttributeList attributes = new AttributeList();
	public final PreferredWidth preferredWidth = new PreferredWidth();
	public Document document;
	public double indent;
	public int padding;
	public boolean autoFitted;
	public boolean layoutFixed;
	public boolean widthFixed;

	public RowCollection getRows()
	{
		return rows;
	}

	public Object getAttribute(int key)
	{
		return attributes.get(key);
	}

	public Document getDocument()
	{
		return document;
	}

	public double getIndent()
	{
		return indent;
	}

	public int getPadding()
	{
		return padding;
	}

	public PreferredWidth getPreferredWidth()
	{
		return preferredWidth;
	}

	/**
	 * The sum of the cell widths of the widest row.
	 */
	public int getWidth()
	{
		int width = 0;
		for (Row row : rows)
		{
			int rowWidth = 0;
			for (Cell cell : row.cells)
				rowWidth += cell.format.getWidth();
			width = Math.max(width, rowWidth);
		}
		return width;
	}

	public boolean isAutoFitted()
	{
		return autoFitted;
	}

	public boolean isLayoutFixed()
	{
		return layoutFixed;
	}

	public boolean isWidthFixed()
	{
		return widthFixed;
	}

	public boolean isNested()
	{
		return attributes.containsKey(OUTER_CELL);
	}

	/**
	 * Folds the cell widths into 16 bits and drops negative row heights.
	 */
	public void prepare()
	{
		for (Row row : rows)
		{
			TableLayout.removeNegativeValue(row.attributes, Row.HEIGHT);
			for (Cell cell : row.cells)
				TableLayout.toSignedShort(cell.format, CellFormat.WIDTH);
		}
	}

	/**
	 * A preferred width: type 1 auto, 2 percent in fiftieths, 3 twips.
	 */
	public static final class PreferredWidth
	{
		public int type = 1;
		public int value;

		public boolean isAuto()
		{
			return type == 1;
		}

		public boolean isPercent()
		{
			return type == 2;
		}

		public boolean isAbsolute()
		{
			return type == 3;
		}

		public double getPercent()
		{
			return value / 50.0;
		}
	}
}
