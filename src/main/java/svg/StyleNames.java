package svg;

import java.util.HashMap;

public final class StyleNames
{
	public static final String normal = "Normal";
	public static final String changed = "Changed";
	public static final HashMap<String, String> aliases = new HashMap<>();

	/**
	 * The name of a built-in style: 0 is Normal and 1 to 9 the headings; other ids keep the name.
	 */
	public static String builtInName(int builtInId, String name)
	{
		if (builtInId == 0)
		{
			return normal;
		}
		return builtInId >= 1 && builtInId <= 9 ? "heading " + builtInId : name;
	}
}
