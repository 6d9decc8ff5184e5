package svg;

/**
 * Refers to block index of a fill layout.
 */
public final class FillRef extends LayoutItem
{
	public int index;

	public FillRef(int index, LayoutFill owner)
	{
		this.index = index;
		this.owner = owner;
	}
}
