/*
 * Holds a single mutable width, set by the constructor.
 */
package svg;

public class Spacer
{
	public int width;

	public Spacer(int width)
	{
		this.width = width;
	}
}
