package svg;

public final class StyleEntry
{
	public static final int USER_DEFINED = 4094;

	/**
	 * Reads a string property of a style, such as its linked style names.
	 */
	public interface Property
	{
		String getValue(StyleEntry style, boolean inherited);
	}

	public String name;
	public int index;
	public int builtInId = USER_DEFINED;
	public Property aliasProperty;

	public StyleEntry(String name, int index)
	{
		this.name = name;
		this.index = index;
	}

	public boolean isBuiltIn()
	{
		return builtInId != USER_DEFINED;
	}
}
