package svg;

/**
 * Where a series renderer draws: the labels of the series and the offset of its origin.
 */
public class RenderInfo
{
	public RenderRegion region;
	public long offset;

	public long getOffset()
	{
		return offset;
	}
}
