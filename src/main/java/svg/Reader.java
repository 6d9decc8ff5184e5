package svg;

import app.core.WordStream;

/**
 * Reads token values: ints, and text as a 16-bit length and UTF-16 characters.
 */
public final class Reader
{
	public final WordStream stream;

	public Reader(WordStream stream)
	{
		this.stream = stream;
	}

	public int readInt()
	{
		return stream.readInt();
	}

	public String readText()
	{
		return WarningCollector.readString(stream, true, false);
	}
}
