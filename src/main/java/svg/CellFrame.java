/*
 * Holds one inset, which is zero until set and read through getInset.
 */
package svg;

public class CellFrame
{
	public int inset;

	public int getInset()
	{
		return inset;
	}
}
