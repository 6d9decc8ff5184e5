package svg;

/**
 * Walks the nodes of a range in document order. hasNext moves to the next node, which current
 * then returns; borderLine holds the current node and, while step reads text, the character index.
 */
public final class TreeIterator
{
	public final Result range;
	public final Result.Position borderLine = new Result.Position(null, true);
	public boolean started;
	public boolean finished;

	public TreeIterator(Result range)
	{
		this.range = range;
	}

	public Node current()
	{
		return borderLine.node;
	}

	public Node nextNode()
	{
		return current();
	}

	public boolean hasNext()
	{
		return advance(true, true);
	}

	/**
	 * Moves to the next node; descend enters the children of the current node, and composites
	 * also stops on nodes that have children.
	 */
	public boolean advance(boolean descend, boolean composites)
	{
		while (!finished)
		{
			Node node;
			if (!started)
			{
				started = true;
				node = range.start.inclusive ? range.start.node : following(range.start.node, false);
			}
			else if (borderLine.node == range.end.node)
			{
				node = null;
			}
			else
			{
				node = following(borderLine.node, descend);
			}
			if (node == null || node == range.end.node && !range.end.inclusive)
			{
				finished = true;
				break;
			}
			borderLine.node = node;
			borderLine.index = 0;
			if (composites || node.children == null || node.children.isEmpty())
			{
				return true;
			}
		}
		borderLine.node = null;
		return false;
	}

	/**
	 * Like advance, but moves through a text run one character at a time.
	 */
	public boolean step(boolean descend, boolean composites)
	{
		Node node = borderLine.node;
		if (node instanceof TextAtom && borderLine.index + 1 < node.text.length())
		{
			borderLine.index++;
			return true;
		}
		return advance(descend, composites);
	}

	public static Node following(Node node, boolean descend)
	{
		if (descend && node.children != null && !node.children.isEmpty())
		{
			return node.children.get(0);
		}
		while (node != null && node.next == null)
		{
			node = node.parent;
		}
		return node == null ? null : node.next;
	}
}
