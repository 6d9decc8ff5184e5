package svg;

/**
 * The outcome of updating a field.
 */
public class FieldUpdate
{
	public BaseFunction field;

	public FieldUpdate(BaseFunction field)
	{
		this.field = field;
	}
}
