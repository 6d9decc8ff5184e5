package svg;

import app.core.FloatMath;
import app.core.Rect2;

import java.util.ArrayList;

/**
 * Shapes placed along a line from a cursor; rect is the area they cover so far.
 */
public abstract class Unit
{
	public float cursor;
	public Rect2 rect;
	public final ArrayList<ShapeGeometry> items = new ArrayList<>();

	/**
	 * The cursor starts at the x of the packed origin, and the area is empty at the origin.
	 */
	public Unit(long origin)
	{
		cursor = Float.intBitsToFloat((int) origin);
		rect = new Rect2(cursor, FloatMath.getY(origin), 0, 0);
	}

	public abstract Rect2 computeRect(ShapeGeometry shape);

	public abstract void layoutAt(ShapeGeometry shape);

	public abstract Unit offsetBy(boolean grows, float extra);
}
