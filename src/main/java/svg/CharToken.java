package svg;

import app.core.InlineToken;

/**
 * One character of field text with its style; value is the character as text.
 */
public final class CharToken extends InlineToken
{
	public final char ch;
	public final String value;
	public final Style style;

	public CharToken(char ch, Style style)
	{
		this.ch = ch;
		this.value = String.valueOf(ch);
		this.style = style;
	}
}
