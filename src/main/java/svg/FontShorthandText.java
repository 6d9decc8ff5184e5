package svg;

/**
 * The 'font' shorthand written back from its longhands; absent optional parts are left out.
 */
public class FontShorthandText extends CssText
{
	public FontShorthandText(String style, String variant, String weight, String size, String lineHeight, String family)
	{
		super(join(style, variant, weight) + size + (lineHeight != null ? "/" + lineHeight : "") + " " + family);
	}

	public static String join(String... parts)
	{
		StringBuilder text = new StringBuilder();
		for (String part : parts)
			if (part != null)
				text.append(part).append(' ');
		return text.toString();
	}
}
