/*
 * Fills a record from a word stream by reading three ints in order: x, then y, then flags.
 */
package svg;

import app.core.WordStream;

public class FrameRecord extends StreamRecord
{
	public int x;
	public int y;
	public int flags;

	public FrameRecord(WordStream stream)
	{
		x = stream.readInt();
		y = stream.readInt();
		flags = stream.readInt();
	}
}
