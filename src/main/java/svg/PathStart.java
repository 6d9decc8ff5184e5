package svg;

/**
 * Starts a path at point.
 */
public class PathStart
{
	public PathPoint point;

	public PathStart()
	{
	}

	public PathStart(PathPoint point)
	{
		this.point = point;
	}
}
