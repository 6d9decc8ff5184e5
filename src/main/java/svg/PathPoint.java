package svg;

/**
 * A point of a path command in shape units.
 */
public class PathPoint
{
	public final double x;
	public final double y;

	public PathPoint(double x, double y)
	{
		this.x = x;
		this.y = y;
	}
}
