/*
 * Holds a primary node and a secondary node together, both fixed at construction.
 */
package svg;

public final class NodePair
{
	public final PrimaryNode primary;
	public final SecondaryNode secondary;

	public NodePair(PrimaryNode primary, SecondaryNode secondary)
	{
		this.primary = primary;
		this.secondary = secondary;
	}
}
