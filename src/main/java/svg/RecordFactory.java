/*
 * Base for factories that build a StreamRecord from a WordStream, each factory carrying a fixed
 * recordSize.
 */
package svg;

import app.core.WordStream;

public abstract class RecordFactory<T extends StreamRecord>
{
	public final int recordSize;

	public RecordFactory(int recordSize)
	{
		this.recordSize = recordSize;
	}

	public abstract StreamRecord create(WordStream stream);
}
