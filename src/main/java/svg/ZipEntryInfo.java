package svg;

import app.core.WordStream;

/**
 * A central directory entry of a zip archive. version is the compression method of the entry
 * (8 for deflate); the offset of its local header is counted from baseOffset.
 */
public final class ZipEntryInfo
{
	public final int version;
	public final int offset;

	public ZipEntryInfo(ZipInput input, int baseOffset)
	{
		WordStream reader = input.reader;
		if (reader.readInt() != 0x02014B50)
		{
			throw new IllegalStateException("Invalid central directory entry.");
		}
		reader.skip(6);
		version = reader.readUInt16();
		reader.skip(30);
		offset = baseOffset + reader.readInt();
	}

	public int getOffset()
	{
		return offset;
	}
}
