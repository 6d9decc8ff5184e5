package svg;

import app.core.WordStream;

/**
 * A named entry of a name table: a 16-bit id, a flags byte and a type byte.
 */
public final class NameEntry
{
	public String name;
	public int id;
	public int flags;
	public int type;

	public NameEntry()
	{
	}

	/**
	 * Reads the 8 bytes that follow the name: id, flags, type and an unused int.
	 */
	public NameEntry(String name, WordStream stream)
	{
		this.name = name;
		id = stream.readUInt16();
		flags = stream.readByte() & 0xFF;
		type = stream.readByte() & 0xFF;
		stream.readInt();
	}
}
