/*
 * Record with a fixed id and length. Subclasses read their body from a WordStream and write it
 * back.
 */
package svg;

import app.core.WordStream;

public abstract class BlockRecord implements BinaryRecord
{
	public final int id;
	public final int length;

	public BlockRecord(int id, int length)
	{
		this.id = id;
		this.length = length;
	}

	public abstract void read(WordStream stream);
}
