package svg;

public final class PackageTagNames
{
	public static final String[] PART_NAMES = { "/word/document.xml" };

	/**
	 * The part name with its leading slash, or without it when relative is set.
	 */
	public static String getName(int index, boolean relative)
	{
		return relative ? PART_NAMES[index].substring(1) : PART_NAMES[index];
	}
}
