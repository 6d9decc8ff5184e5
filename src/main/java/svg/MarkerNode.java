/*
 * An abstract node with a fixed kind; subclasses transfer styles between contexts and report
 * whether they are textual.
 */
package svg;

public abstract class MarkerNode
{
	public final int kind;

	public MarkerNode(int kind)
	{
		this.kind = kind;
	}

	public abstract void transferStyles(StyleContext next, StyleContext first, ConversionState state);

	public abstract boolean isTextual();
}
