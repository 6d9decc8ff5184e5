package svg;

import java.util.ArrayList;

/**
 * The cells of a row.
 */
public class CellCollection extends ArrayList<Cell>
{
}
