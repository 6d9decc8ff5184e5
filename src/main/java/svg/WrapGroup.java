package svg;

/**
 * A group of entities that wrap around the same floats: its first entity, the entity that holds
 * its state, and whether it is split across lines.
 */
public class WrapGroup extends LayoutEntity
{
	public LayoutEntity head;
	public LayoutEntity stateObject;
	public boolean split;

	public boolean isSplit()
	{
		return split;
	}
}
