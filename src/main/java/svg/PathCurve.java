package svg;

/**
 * A cubic Bezier path command: two control points and the end point.
 */
public class PathCurve
{
	public final PathPoint[] points;

	public PathCurve(PathPoint[] points)
	{
		this.points = points;
	}
}
