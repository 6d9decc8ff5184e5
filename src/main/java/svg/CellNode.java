/*
 * A layout node that carries a CellProperties object, which is null until set.
 */
package svg;

public class CellNode extends LayoutNode
{
	public CellProperties properties;
}
