package svg;

public final class FieldTypes
{
	/**
	 * REF (3), PAGEREF (37) and NOTEREF (72) fields refer to bookmarks.
	 */
	public static boolean isReference(int fieldType)
	{
		return fieldType == 3 || fieldType == 37 || fieldType == 72;
	}
}
