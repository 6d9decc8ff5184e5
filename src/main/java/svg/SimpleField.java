/*
 * An Anchor subclass that passes its document, field type and style straight to the Anchor
 * constructor.
 */
package svg;

public class SimpleField extends Anchor
{
	public SimpleField(Document document, int fieldType, Style style)
	{
		super(document, fieldType, style);
	}
}
