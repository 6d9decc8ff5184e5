package svg;

/**
 * Moves the pen to point.
 */
public class PathMove
{
	public PathPoint point;

	public PathMove()
	{
	}

	public PathMove(PathPoint point)
	{
		this.point = point;
	}
}
