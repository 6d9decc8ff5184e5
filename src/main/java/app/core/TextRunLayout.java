/*
 * Turns a font's design metrics into ascent, descent and line height at a given font size,
 * optionally hinting them to thousandths of an em and rebalancing them. The constructor stores the
 * results in `originX`, `originY` and `advance` through `setPositions`. Subclasses supply the
 * per-glyph layout.
 */
package app.core;

public abstract class TextRunLayout implements GlyphMeasurer {
	public static ValueTable<String> fontFactors;
	public TextValue text = new TextValue("");
	public Enumerator style;
	public float originX;
	public float originY;
	public float advance;
	public float scaledX;
	public float scaledY;
	public float stroke;
	public boolean hinted;
	public float lineHeight;
	public float descentHeight;
	public float underline;
	public float widthx;

	public abstract float layoutGlyph(final int p0, final float p1);

	public TextRunLayout(final Enumerator style, final float fontSize, final boolean applyStroke, final boolean adjust, final boolean hinted) {
		this.style = style;
		// The stroke factor comes from the static family table and is 0 for unlisted families or
		// when stroking is off.
		this.stroke = (applyStroke ? fontFactor(style.familyName) : 0.0f);
		final FontMetrics metrics = style.metrics;
		float ascent = metrics.ascent;
		float descent = metrics.descent;
		float lineSpacing = metrics.lineSpacing;
		this.hinted = hinted;
		// Ascent, descent and the line gap are each quantized separately, then summed into a new
		// line spacing.
		if (hinted) {
			lineSpacing = quantize(lineSpacing - (ascent + descent), this.style.unitsPerEm) + ((ascent = quantize(ascent, this.style.unitsPerEm)) + (descent = quantize(descent, this.style.unitsPerEm)));
		}
		final float scale = this.style.unitsPerEm / fontSize;
		this.scaledX = ascent / scale;
		this.scaledY = descent / scale;
		// The part of ascent + descent beyond one em is split between them, and padding lifts the
		// height to about 30% of the total. With 1000 units, an ascent of 800 and a descent of 300
		// give 850, 350 and a height of 1430; a doubled descent of 700 would exceed that height,
		// so 350 stays.
		if (adjust && style.balanceMetrics) {
			final float total = ascent + descent;
			final int excess = (int) (total - this.style.unitsPerEm);
			final int half = excess / 2;
			final int padding = Math.max((int) (total * 0.3) - excess, 0);
			final float newAscent = ascent + half;
			float newDescent = descent + (excess - half);
			final float newHeight = newAscent + newDescent + padding;
			final int doubled = (int) (2.0f * newDescent);
			if (newAscent + doubled <= newHeight) {
				newDescent = doubled;
			}
			this.setPositions(newAscent, newDescent, newHeight, fontSize);
			return;
		}
		this.setPositions(ascent, descent, lineSpacing, fontSize);
	}

	public final void setPositions(final float ascent, final float descent, final float height, final float fontSize) {
		final float scale = this.style.unitsPerEm / fontSize;
		this.originX = ascent / scale;
		this.originY = descent / scale;
		this.advance = height / scale;
	}

	public static float fontFactor(final String name) {
		if (!(fontFactors.indexOf(name) >= 0)) {
			return 0.0f;
		}
		return (float) fontFactors.get(name);
	}

	/**
	 * Rounds a value to whole thousandths of an em to zero decimals, then converts it back to font
	 * units.
	 */
	public static float quantize(final float value, final int unitsPerEm) {
		return (float) MiscMath.round(value * 1000.0f / unitsPerEm, 0, 1) * unitsPerEm / 1000.0f;
	}

	static {
		(TextRunLayout.fontFactors = new ValueTable<>()).put("FangSong", 0.004, false);
		TextRunLayout.fontFactors.put("KaiTi", 0.004, false);
		TextRunLayout.fontFactors.put("MS Gothic", 0.004, false);
		TextRunLayout.fontFactors.put("MS Mincho", 0.004, false);
		TextRunLayout.fontFactors.put("MS PGothic", 0.004, false);
		TextRunLayout.fontFactors.put("MS PMincho", 0.004, false);
		TextRunLayout.fontFactors.put("MS UI Gothic", 0.004, false);
		TextRunLayout.fontFactors.put("NSimSun", 0.004, false);
		TextRunLayout.fontFactors.put("SimHei", 0.004, false);
		TextRunLayout.fontFactors.put("SimSun", 0.004, false);
		TextRunLayout.fontFactors.put("SimSun-ExtB", 0.004, false);
		TextRunLayout.fontFactors.put("Lucida Console", 8.0E-4, false);
	}
}
