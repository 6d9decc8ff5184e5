package svg;

/**
 * The layout entity of a table cell.
 */
public class TableContainer extends LayoutEntity
{
}
