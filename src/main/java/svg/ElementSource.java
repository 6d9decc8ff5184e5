/*
 * Pairs cell properties with a group id, which getGroupId returns.
 */
package svg;

public class ElementSource
{
	public CellProperties properties;
	public int groupId;

	public int getGroupId()
	{
		return groupId;
	}
}
