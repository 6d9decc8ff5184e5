package svg;

import app.core.PackageWriter;
import app.core.WordStream;

/**
 * A record of a version and the length of its content, which read and write handle.
 */
public abstract class RecordBase
{
	public final int version;
	public final int length;

	public RecordBase(int version, int length)
	{
		this.version = version;
		this.length = length;
	}

	public abstract void read(WordStream reader);

	public abstract void write(PackageWriter output);
}
