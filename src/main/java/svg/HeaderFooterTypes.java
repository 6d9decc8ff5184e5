package svg;

/**
 * Header and footer types: 0 even header, 1 primary header, 2 even footer, 3 primary footer, 4
 * first-page header, 5 first-page footer.
 */
public final class HeaderFooterTypes
{
	/**
	 * A reference type of "even" or "first"; anything else, null included, is the primary one.
	 */
	public static int parseType(String type, boolean header)
	{
		if ("even".equals(type))
		{
			return header ? 0 : 2;
		}
		if ("first".equals(type))
		{
			return header ? 4 : 5;
		}
		return header ? 1 : 3;
	}
}
