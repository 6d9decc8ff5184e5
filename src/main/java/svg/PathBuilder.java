package svg;

import java.util.ArrayList;

/**
 * A path of a custom geometry: its commands (PathStart, PathMove, PathCurve, ArcTo) and, when set,
 * the width and height its coordinates refer to.
 */
public class PathBuilder
{
	public final ArrayList<Object> segments = new ArrayList<>();
	/**
	 * The same list as segments.
	 */
	public final ArrayList<Object> commands = segments;
	public int kind;
	public int width;
	public int height;
	public boolean hasWidth;
	public boolean hasHeight;
}
