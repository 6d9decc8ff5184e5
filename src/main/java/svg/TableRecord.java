package svg;

import app.core.PackageWriter;
import app.core.WordStream;

/**
 * A string table: entries of a name and getEntrySize bytes of extra data. countSize is the size of
 * its count field.
 */
public abstract class TableRecord
{
	public final int countSize;

	public TableRecord(int countSize)
	{
		this.countSize = countSize;
	}

	public abstract int getCount();

	public abstract void addEntry(String name, WordStream stream);

	public abstract void writeEntries(PackageWriter writer);

	public abstract int getEntrySize();
}
