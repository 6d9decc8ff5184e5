/*
 * A layout node carrying a long position, read back through getPosition.
 */
package svg;

public class PositionedNode extends LayoutNode
{
	public long position;

	public long getPosition()
	{
		return position;
	}
}
