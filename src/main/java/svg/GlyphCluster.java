package svg;

/**
 * Code points shaped together and the glyphs drawn for them.
 */
public final class GlyphCluster
{
	public int[] codePoints;
	public GlyphPosition[] glyphs;

	public GlyphCluster(int[] codePoints, GlyphPosition[] glyphs)
	{
		this.codePoints = codePoints;
		this.glyphs = glyphs;
	}

	/**
	 * The clusters of a renderer, with their advances in font units and no offsets; null stays null.
	 */
	public static GlyphCluster[] from(glyph.GlyphCluster[] clusters)
	{
		if (clusters == null)
		{
			return null;
		}
		GlyphCluster[] result = new GlyphCluster[clusters.length];
		for (int i = 0; i < clusters.length; i++)
		{
			GlyphPosition[] glyphs = new GlyphPosition[clusters[i].positions.length];
			for (int j = 0; j < glyphs.length; j++)
			{
				glyph.GlyphPosition position = clusters[i].positions[j];
				glyphs[j] = new GlyphPosition(position.glyphId, position.advanceUnits, (short) 0, (short) 0);
			}
			result[i] = new GlyphCluster(clusters[i].codes, glyphs);
		}
		return result;
	}
}
