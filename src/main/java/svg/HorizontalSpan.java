package svg;

/**
 * A horizontal range in points.
 */
public class HorizontalSpan
{
	public final float start;
	public final float width;

	public HorizontalSpan(float start, float width)
	{
		this.start = start;
		this.width = width;
	}
}
