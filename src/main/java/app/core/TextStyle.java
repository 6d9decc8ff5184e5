package app.core;

/**
 * Style data for a piece of text
 *
 */
public final class TextStyle implements IndexedEntry
{
	public int flags = 0;

	public float scale = 1.0f;

	public byte[] data;

	public int repeat = 1;

	public int spacing = 0;

	public Color2 color = Color2.DEFAULT;

	public int[] breaks;
	public boolean enabled;
	public int index;

	@Override
	public final int getIndex()
	{
		return index;
	}

	@Override
	public final void setIndex(int index)
	{
		this.index = index;
	}

	/**
	 * Turns repetition off when the low four flag bits equal 5.
	 */
	public final void normalizeRepeat()
	{
		// Example: flags 0x25 has low bits 5, so repeat becomes 0, while 0x26 leaves repeat
		// unchanged.
		if ((flags & 0xf) == 5)
		{
			repeat = 0;
		}
	}

	@Override
	public final int getType()
	{
		return 2;
	}
}
