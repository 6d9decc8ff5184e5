/*
 * Joins two strings with String.concat, which throws when either one is null.
 */
package svg;

public final class StringJoin
{
	private StringJoin()
	{
	}

	public static String concat(String first, String second)
	{
		return first.concat(second);
	}
}
