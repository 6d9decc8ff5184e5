package svg;

/**
 * Converts CSS tokens to pixels; anything that is no length gives -Double.MAX_VALUE.
 */
public final class LengthParser
{
	public static double parseLength(Property token)
	{
		if (token.type == 3)
			return token.value;
		if (token.type != 4)
			return -Double.MAX_VALUE;
		switch (token.text.toLowerCase())
		{
			case "px":
				return token.value;
			case "pt":
				return token.value * 96d / 72d;
			case "pc":
				return token.value * 16d;
			case "in":
				return token.value * 96d;
			case "cm":
				return token.value * 96d / 2.54d;
			case "mm":
				return token.value * 96d / 25.4d;
			case "em":
				return token.value * 16d;
			case "ex":
				return token.value * 8d;
			default:
				return -Double.MAX_VALUE;
		}
	}

	/**
	 * Like parseLength, but a percentage gives its number.
	 */
	public static double parseValue(Property token)
	{
		return token.type == 5 ? token.value : parseLength(token);
	}
}
