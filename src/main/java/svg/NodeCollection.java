package svg;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The nodes of one node type under an element: its children, or all its descendants when deep.
 */
public class NodeCollection<T> implements Iterable<T>
{
	public final ArrayList<T> nodes = new ArrayList<>();

	public NodeCollection(XmlElement root, int nodeType, boolean deep)
	{
		collect(root, nodeType, deep);
	}

	@SuppressWarnings("unchecked")
	public void collect(XmlElement parent, int nodeType, boolean deep)
	{
		for (XmlElement child : parent.children.items)
		{
			if (child instanceof DocumentNode && ((DocumentNode) child).getNodeType() == nodeType)
				nodes.add((T) child);
			if (deep)
				collect(child, nodeType, true);
		}
	}

	public int getCount()
	{
		return nodes.size();
	}

	@Override
	public Iterator<T> iterator()
	{
		return nodes.iterator();
	}
}
