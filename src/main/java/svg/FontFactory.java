/*
 * Builds fonts through a FontMapper. createFont looks up a face by family and style and falls back
 * to the mapper's first font. getFont wraps that font with its size as a MeasuredFont.
 */
package svg;

import app.core.Enumerator;
import app.core.FontMapper;
import app.core.MeasuredFont;
import app.core.Resources;
import core.TextFont;

public class FontFactory extends Resources
{
	public final FontMapper fonts;

	public FontFactory(FontMapper fonts)
	{
		this.fonts = fonts;
	}

	public boolean hasFamily(String family)
	{
		return fonts.findFont(family, 0) != null;
	}

	/**
	 * A family the mapper cannot find falls back to its first font.
	 */
	public TextFont createFont(String family, float size, int style)
	{
		// style & 3 keeps the two lowest style bits, so style 5 is looked up as 1. The full style
		// still goes to TextFont.
		Enumerator font = fonts.findFontWithFallback(family, style & 3);
		if (font == null)
			font = fonts.findFirstFont();
		// FontLookup.faceOf reuses any face already made for this font, so repeated calls share
		// one face.
		return new TextFont(size, style, FontLookup.faceOf(font));
	}

	public MeasuredFont getFont(String family, float size, int style)
	{
		return new MeasuredFont(createFont(family, size, style), size);
	}
}
