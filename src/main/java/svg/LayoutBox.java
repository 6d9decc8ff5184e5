package svg;

/**
 * A box of the layout for one model node (owner), placed in a container whose parent box
 * decides where it starts.
 */
public abstract class LayoutBox
{
	public LayoutNode owner;
	public ContainerBox container;
	public ContainerBox parentBox;
	public Box firstLine;
	public int cachedHeight;

	public ContainerBox getContainer()
	{
		return container;
	}

	public ContainerBox getParentBox()
	{
		return parentBox;
	}

	public abstract int getFlags();

	public void clearCache()
	{
		cachedHeight = 0;
	}

	public int getHeight()
	{
		return firstLine.getHeight();
	}

	public int getLeading()
	{
		return firstLine.getLeading();
	}

	public int getWidth()
	{
		return getContainer().getWidth();
	}

	public int getMinWidth()
	{
		return getWidth();
	}

	public int getAxisHeight()
	{
		return getHeight() / 2;
	}

	public int getGap()
	{
		return 0;
	}

	public int getHalfGap()
	{
		return getGap() / 2;
	}

	public int getMinGap()
	{
		return getGap();
	}

	public boolean isBreakable()
	{
		return true;
	}
}
