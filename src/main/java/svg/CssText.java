/*
 * Wraps CSS text, which toString returns as it was given.
 */
package svg;

public class CssText
{
	public final String text;

	public CssText(String text)
	{
		this.text = text;
	}

	@Override
	public String toString()
	{
		return text;
	}
}
