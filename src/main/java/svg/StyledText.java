/*
 * Pairs a text string with its Style; neither can change once built.
 */
package svg;

public final class StyledText
{
	public final String text;
	public final Style style;

	public StyledText(String text, Style style)
	{
		this.text = text;
		this.style = style;
	}
}
