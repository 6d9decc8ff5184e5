package svg;

/**
 * What a field shows in place of its result.
 */
public class FieldView
{
	public final BaseFunction field;
	public final String text;

	public FieldView(BaseFunction field, String text)
	{
		this.field = field;
		this.text = text;
	}
}
