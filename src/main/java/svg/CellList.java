/*
 * An array list of cell records; getCount gives the same number as size.
 */
package svg;

import java.util.ArrayList;

public final class CellList extends ArrayList<CellInfo>
{
	public int getCount()
	{
		return size();
	}
}
