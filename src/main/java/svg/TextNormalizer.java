package svg;

/**
 * Trims a field argument and drops its control characters.
 */
public final class TextNormalizer
{
	public boolean trim;
	public boolean removeControls;

	public TextNormalizer(boolean trim, boolean removeControls)
	{
		this.trim = trim;
		this.removeControls = removeControls;
	}

	/**
	 * keepBreaks keeps the paragraph breaks ('\r') among the removed control characters.
	 */
	public String normalize(String text, boolean keepBreaks)
	{
		if (removeControls)
		{
			StringBuilder kept = new StringBuilder(text.length());
			for (int i = 0; i < text.length(); i++)
			{
				char c = text.charAt(i);
				if (c >= ' ' || c == '\t' || (keepBreaks && c == '\r'))
				{
					kept.append(c);
				}
			}
			text = kept.toString();
		}
		return trim ? text.trim() : text;
	}
}
