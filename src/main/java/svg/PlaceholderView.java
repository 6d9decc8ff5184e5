/*
 * Wraps a field and its display text in a new FieldView.
 */
package svg;

public final class PlaceholderView
{
	public static FieldView create(BaseFunction field, String text)
	{
		return new FieldView(field, text);
	}
}
