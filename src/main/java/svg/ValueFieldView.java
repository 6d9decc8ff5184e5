/*
 * A field view whose text is the value's string, kept together with the value.
 */
package svg;

public final class ValueFieldView extends FieldView
{
	public final CssValue value;

	public ValueFieldView(BaseFunction field, CssValue value)
	{
		super(field, value.getString());
		this.value = value;
	}
}
