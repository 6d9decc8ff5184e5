/*
 * Holds a run range together with a layout node and a container box.
 */
package svg;

public class RunNode
{
	public RunRange range;
	public LayoutNode node;
	public ContainerBox box;

	public LayoutNode getNode()
	{
		return node;
	}

	public ContainerBox getBox()
	{
		return box;
	}
}
