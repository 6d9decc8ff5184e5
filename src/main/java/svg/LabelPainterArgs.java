/*
 * The constructor sets each final field once. LabelLayout.layout reads shape for the font size,
 * fill for the text colour, and maxWidth as the wrap width when its bounds are empty.
 */
package svg;

/**
 * What laying out one data label takes.
 */
public class LabelPainterArgs
{
	public final LabelShape shape;
	public final Style style;
	public final TextBody textBody;
	public final FillInfo fill;
	public final ChartCacheEntry cache;
	public final float maxWidth;

	public LabelPainterArgs(LabelShape shape, Style style, TextBody textBody, FillInfo fill, ChartCacheEntry cache, float maxWidth)
	{
		this.shape = shape;
		this.style = style;
		this.textBody = textBody;
		this.fill = fill;
		this.cache = cache;
		this.maxWidth = maxWidth;
	}
}
