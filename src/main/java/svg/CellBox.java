/*
 * A container box that records which layout node owns it.
 */
package svg;

public class CellBox extends ContainerBox
{
	public LayoutNode owner;
}
