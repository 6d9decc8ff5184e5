package svg;

public final class NamePattern
{
	public String value;

	/**
	 * The value, or the wildcard when there is none, behind the prefix and a colon if a prefix is
	 * given.
	 */
	public String format(String wildcard, String prefix)
	{
		String name = value == null ? wildcard : value;
		return prefix == null ? name : prefix + ":" + name;
	}
}
