package svg;

public final class FieldViews
{
	/**
	 * An index entry field marks its place and shows no text.
	 */
	public static FieldView forEntry(TokenNode2 entry)
	{
		return new FieldView(entry, "");
	}
}
