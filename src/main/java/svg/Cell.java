package svg;

/**
 * A table cell with its format.
 */
public class Cell
{
	public final CellFormat format = new CellFormat();
}
