package svg;

/**
 * A literal length of a path command, in EMUs.
 */
public class ooxmlHeight
{
	public final double value;

	public ooxmlHeight(double value)
	{
		this.value = value;
	}
}
