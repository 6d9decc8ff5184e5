package svg;

import app.core.Enumerator;
import core.FontFace;
import java.util.ArrayList;

/**
 * The faces fonts have been created from, searched for one that covers a character.
 */
public final class FontLookup
{
	public static final ArrayList<FontFace> faces = new ArrayList<>();

	public static synchronized FontFace faceOf(Enumerator font)
	{
		for (FontFace face : faces)
			if (face.font == font)
				return face;
		FontFace face = new FontFace(font);
		faces.add(face);
		return face;
	}

	/**
	 * Another face with a glyph for codePoint, preferring one of the same style; symbol fonts are
	 * passed over when skipSymbol is set. Null when no face has the glyph.
	 */
	public static synchronized FontFace findFont(FontFace font, int codePoint, boolean skipSymbol)
	{
		FontFace found = null;
		for (FontFace face : faces)
		{
			if (face == font || skipSymbol && face.font.isSymbol || !face.hasGlyph(codePoint))
				continue;
			if (face.font.styleFlags == font.font.styleFlags)
				return face;
			if (found == null)
				found = face;
		}
		return found;
	}
}
