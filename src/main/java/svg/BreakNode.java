/*
 * A node that keeps the style given to its constructor; format stays public and can be replaced.
 */
package svg;

public class BreakNode extends Node
{
	public Style format;

	public BreakNode(Style format)
	{
		this.format = format;
	}
}
