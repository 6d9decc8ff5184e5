package svg;

/**
 * A math node in a style; isRoot marks the outermost one.
 */
public class Group extends ElementContext
{
	public Style style;
	public boolean isRoot;

	public Group(Document document, SymbolAtom mathObject, Style style)
	{
		super(document, mathObject);
		this.style = style;
	}

	public Document getContext()
	{
		return document;
	}

	/**
	 * The index-th node of the type among the children, or among all descendants when deep.
	 */
	public Node findChild(int nodeType, int index, boolean deep)
	{
		int found = 0;
		for (Node node = firstChild; node != null;)
		{
			if (node.getNodeType() == nodeType && found++ == index)
			{
				return node;
			}
			if (deep && node.children != null && !node.children.isEmpty())
			{
				node = node.children.get(0);
				continue;
			}
			while (node != this && node.next == null)
			{
				node = node.parent;
			}
			node = node == this ? null : node.next;
		}
		return null;
	}
}
