/*
 * Holds parallel width and height arrays. widthOf and heightOf read one index and throw when it is
 * out of range.
 */
package svg;

public class SizeSource
{
	public float[] widths;
	public float[] heights;

	public SizeSource(float[] widths, float[] heights)
	{
		this.widths = widths;
		this.heights = heights;
	}

	public float widthOf(int index)
	{
		return widths[index];
	}

	public float heightOf(int index)
	{
		return heights[index];
	}
}
