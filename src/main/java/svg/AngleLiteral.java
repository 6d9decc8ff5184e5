package svg;

/**
 * A literal angle of a path command, in 60000ths of a degree.
 */
public class AngleLiteral
{
	public final int value;

	public AngleLiteral(int value)
	{
		this.value = value;
	}
}
