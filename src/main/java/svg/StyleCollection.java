/*
 * Wraps an IdTable of style entries; get returns the entry at a position in that table.
 */
package svg;

import app.core.IdTable;

public final class StyleCollection
{
	public final IdTable<StyleEntry> entries = new IdTable<>();

	public StyleEntry get(int position)
	{
		return entries.valueAt(position);
	}
}
