package svg;

/**
 * A number format, and whether it is linked to the source data.
 */
public class FormatRef
{
	public String code;
	public boolean linked;

	public FormatRef(String code, boolean linked)
	{
		this.code = code;
		this.linked = linked;
	}
}
