package svg;

/**
 * Limits the magnitude of an item's x coordinate.
 */
public final class Bound
{
	public LayoutItem item;
	public float limit = Float.POSITIVE_INFINITY;
}
