/*
 * A field update for the given field that adds nothing to FieldUpdate.
 */
package svg;

public class DoneUpdate extends FieldUpdate
{
	public DoneUpdate(BaseFunction field)
	{
		super(field);
	}
}
