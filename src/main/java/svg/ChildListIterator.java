/*
 * Holds a child list and a current index into it; the index can change later.
 */
package svg;

public final class ChildListIterator
{
	public final ChildList list;
	public int index;

	public ChildListIterator(ChildList list, int index)
	{
		this.list = list;
		this.index = index;
	}
}
