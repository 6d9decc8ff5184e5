/*
 * Appends key to prefix, so prefix a and key b give ab. A null part becomes the text null.
 */
package svg;

public final class Bookmarks
{
	public static String makeName(String prefix, String key)
	{
		return prefix + key;
	}
}
