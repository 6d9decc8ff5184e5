/*
 * Holds a list of item rows and a property list, both created empty.
 */
package svg;

import java.util.ArrayList;

public class TextBody
{
	public final ArrayList<ItemRow> rows = new ArrayList<>();
	public ItemList properties = new ItemList();

	public ArrayList<ItemRow> getRows()
	{
		return rows;
	}
}
