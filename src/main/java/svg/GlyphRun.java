package svg;

/**
 * The glyphs shaped for a run of code points.
 */
public final class GlyphRun
{
	public int[] codePoints;
	public GlyphPosition[] positions;

	public GlyphRun(int[] codePoints, GlyphPosition[] positions)
	{
		this.codePoints = codePoints;
		this.positions = positions;
	}
}
