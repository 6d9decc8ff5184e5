/*
 * A view that exposes its container type, width, minimum width and last box through fields or
 * getters.
 */
package svg;

public class ContainerBox extends View
{
	public Box lastBox;
	public int containerType;
	public int width;
	public int minWidth;

	public int getContainerType()
	{
		return containerType;
	}

	public int getWidth()
	{
		return width;
	}

	public int getMinWidth()
	{
		return minWidth;
	}
}
