/*
 * Keeps the runs in a final list, and the paragraph properties in a field that can be reassigned.
 */
package svg;

import java.util.ArrayList;

/**
 * A paragraph of runs.
 */
public class ItemRow
{
	public final ArrayList<Item> items = new ArrayList<>();
	public ItemList properties = new ItemList();

	public ItemList getProperties()
	{
		return properties;
	}
}
