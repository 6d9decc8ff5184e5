package svg;

/**
 * One command of a shape's vertex path: its type (0 line, 1 curve, 2 move, 3 close, 4 end, or an
 * escape code) and how many points it uses.
 */
public class ShapeDefinition
{
	public final int type;
	public final int pointCount;

	public ShapeDefinition(int type, int pointCount)
	{
		this.type = type;
		this.pointCount = pointCount;
	}
}
