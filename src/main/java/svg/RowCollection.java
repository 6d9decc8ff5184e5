package svg;

import java.util.ArrayList;

/**
 * The rows of a table.
 */
public class RowCollection extends ArrayList<Row>
{
	public int getCount()
	{
		return size();
	}
}
