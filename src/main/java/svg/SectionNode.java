/*
 * A container node that marks itself with node type 2 when it is constructed.
 */
package svg;

public class SectionNode extends ContainerNode
{
	public SectionNode()
	{
		nodeType = 2;
	}
}
