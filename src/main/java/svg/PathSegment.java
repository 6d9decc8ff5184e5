/*
 * Abstract base for path segments, each subclass reporting its kind through getType.
 */
package svg;

public abstract class PathSegment
{
	public abstract int getType();
}
