package svg;

/**
 * A field update that failed; the message becomes the field's result.
 */
public class ErrorUpdate extends FieldUpdate
{
	public String message;

	public ErrorUpdate(BaseFunction field, String message)
	{
		super(field);
		this.message = message;
	}
}
