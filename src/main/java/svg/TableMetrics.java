package svg;

public final class TableMetrics
{
	/**
	 * The width the cell padding adds around the cells of the row with the most cells.
	 */
	public static int getExtraWidth(Table table)
	{
		int cells = 0;
		for (Row row : table.getRows())
			cells = Math.max(cells, row.getCells().size());
		return table.getPadding() * (cells + 1);
	}
}
