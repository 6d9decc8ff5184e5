package svg;

/**
 * Scanning of field code text between two inclusive indexes.
 */
public final class FieldCodeParser
{
	public static final String ESCAPE_CHARS = "\\\"";

	public static boolean isSpace(char c)
	{
		return c == ' ' || c == '\t' || c == '\u00a0';
	}

	public static int indexOfNonSpace(String text, int from, int to)
	{
		for (int i = from; i <= to; i++)
		{
			if (!isSpace(text.charAt(i)))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * The index just past the token at start. A quoted token ends after its closing quote, which
	 * a backslash escapes; without one the result is -1.
	 */
	public static int endOfToken(String text, int start, int end)
	{
		if (text.charAt(start) != '"')
		{
			int i = start;
			while (i <= end && !isSpace(text.charAt(i)))
			{
				i++;
			}
			return i;
		}
		for (int i = start + 1; i <= end; i++)
		{
			char c = text.charAt(i);
			if (c == '\\')
			{
				i++;
			}
			else if (c == '"')
			{
				return i + 1;
			}
		}
		return -1;
	}

	/**
	 * Drops each backslash that comes before one of the given characters.
	 */
	public static String unescape(String text, String chars)
	{
		StringBuilder result = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '\\' && i + 1 < text.length() && chars.indexOf(text.charAt(i + 1)) >= 0)
			{
				c = text.charAt(++i);
			}
			result.append(c);
		}
		return result.toString();
	}
}
