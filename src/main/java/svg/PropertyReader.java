package svg;

import app.core.Encoding2;
import app.core.WordStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the fields of a form control record whose bits are set in flags, its property mask. Each
 * field is aligned to its own size, counted from where the reader was made (the start of the data
 * block).
 */
public final class PropertyReader
{
	public final WordStream reader;
	public final PropertyBag properties;
	public final long start;
	public int flags;

	public PropertyReader(WordStream reader, PropertyBag properties)
	{
		this.reader = reader;
		this.properties = properties;
		start = reader.stream.getLimit();
	}

	public void align(int size)
	{
		int misalign = (int) ((reader.stream.getLimit() - start) % size);
		if (misalign != 0)
		{
			reader.skip(size - misalign);
		}
	}

	/**
	 * Reads a 1, 2 or 4 byte field into key and returns it; 0 when the mask bit is clear.
	 */
	public int readProperty(int mask, int size, int key)
	{
		if ((flags & mask) == 0)
		{
			return 0;
		}
		align(size);
		int value = size == 1 ? reader.readByte() & 0xFF : size == 2 ? reader.readUInt16() : reader.readInt();
		properties.put(key, value);
		return value;
	}

	/**
	 * Reads a pair of ints, such as a size or a position, into key.
	 */
	public void readBlock(int mask, int key)
	{
		if ((flags & mask) != 0)
		{
			align(4);
			properties.put(key, new int[] { reader.readInt(), reader.readInt() });
		}
	}

	/**
	 * Reads a string of the length in size, in single bytes when its top bit is set and UTF-16
	 * otherwise, padded to 4 bytes; null when the mask bit is clear.
	 */
	public String readString(int mask, int size, int key)
	{
		if ((flags & mask) == 0)
		{
			return null;
		}
		byte[] bytes = reader.readBytes(size & 0x7FFFFFFF);
		String text = size < 0 ? new String(bytes, StandardCharsets.ISO_8859_1) : Encoding2.getUtf16LE().getString(bytes);
		align(4);
		properties.put(key, text);
		return text;
	}
}
