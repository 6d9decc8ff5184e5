/*
 * Keeps children both in the inherited children list and as a chain linked by next, with
 * firstChild and childCount cached beside them. addChild, insertChild, insertBefore and
 * removeChild update these together. When notify is set, they climb to the root and, if it is a
 * Document, call indexTree on each of its listeners.
 */
package svg;

/**
 * A node with children. Insertions and removals that notify tell the registries listening to
 * the document.
 */
public class ParentNode extends Node
{
	public Node firstChild;
	public int childCount;

	@Override
	public void addChild(Node child)
	{
		super.addChild(child);
		firstChild = children.get(0);
		childCount++;
	}

	public void insertChild(Node child, int index, boolean notify)
	{
		// An index at or past the end appends through addChild, which keeps the chain and
		// counters.
		if (index >= childCount)
		{
			addChild(child);
		}
		else
		{
			children.add(index, child);
			child.parent = this;
			child.next = children.get(index + 1);
			if (index > 0)
			{
				children.get(index - 1).next = child;
			}
			firstChild = children.get(0);
			childCount++;
		}
		if (notify)
		{
			notifyListeners(child, true);
		}
	}

	public void insertBefore(Node child, Node reference, boolean notify)
	{
		insertChild(child, children.indexOf(reference), notify);
	}

	public void removeChild(Node child, boolean notify)
	{
		int index = children.indexOf(child);
		children.remove(index);
		if (index > 0)
		{
			children.get(index - 1).next = child.next;
		}
		firstChild = children.isEmpty() ? null : children.get(0);
		childCount--;
		// A removed child is fully detached, so it can be inserted again elsewhere.
		child.parent = null;
		child.next = null;
		if (notify)
		{
			notifyListeners(child, false);
		}
	}

	public void notifyListeners(Node node, boolean added)
	{
		Node root = this;
		while (root.parent != null)
		{
			root = root.parent;
		}
		if (root instanceof Document)
		{
			for (ListenerList.Entry entry = ((Document) root).listeners.head; entry != null; entry = entry.next)
			{
				entry.listener.indexTree(node, added);
			}
		}
	}
}
