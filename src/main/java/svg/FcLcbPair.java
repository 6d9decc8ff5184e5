package svg;

import app.core.WordStream;

/**
 * A pair of 32-bit values: an offset and a length in a FIB, or a glyph and its palette index in a
 * COLR layer record.
 */
public final class FcLcbPair
{
	public int fc;
	public int lcb;
	public int glyphId;
	public int paletteIndex;

	/**
	 * Kotlin default-argument constructor: the mask names the defaulted fields, and every field
	 * starts at 0.
	 */
	public FcLcbPair(int defaultMask, Object marker)
	{
	}

	public void read(WordStream stream)
	{
		fc = stream.readInt();
		lcb = stream.readInt();
	}
}
