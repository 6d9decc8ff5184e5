package svg;

import app.core.ItemSpec;

/**
 * A laid-out text span; startsChunk marks the first span of an absolutely positioned chunk.
 */
public class TextChunkEntry
{
	public final ItemSpec item;
	public final boolean startsChunk;

	public TextChunkEntry(ItemSpec item, boolean startsChunk)
	{
		this.item = item;
		this.startsChunk = startsChunk;
	}
}
