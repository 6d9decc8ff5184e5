/*
 * Pairs a zip archive's byte stream with a word reader over that same stream.
 */
package svg;

import app.core.ByteStream;
import app.core.WordStream;

public final class ZipInput
{
	public final ByteStream stream;
	public final WordStream reader;

	public ZipInput(ByteStream stream)
	{
		this.stream = stream;
		reader = new WordStream(stream);
	}
}
