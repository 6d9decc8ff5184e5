package svg;

import app.core.WordStream;

/**
 * A frame record whose values are 16 bits wide.
 */
public class ExtendedFrameRecord extends StreamRecord
{
	public short x;
	public short y;
	public short flags;

	public ExtendedFrameRecord(WordStream stream)
	{
		x = stream.readShort();
		y = stream.readShort();
		flags = stream.readShort();
	}
}
