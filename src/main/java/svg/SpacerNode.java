package svg;

/**
 * A slice that stands for a group of points: it carries their total as its value.
 */
public class SpacerNode extends Node
{
	public SpacerNode(int index, double value, Node parent)
	{
		this.index = index;
		this.value = value;
		this.parent = parent;
	}
}
