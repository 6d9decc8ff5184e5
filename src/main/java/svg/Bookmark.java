package svg;

/**
 * A bookmark: its start node and its end node.
 */
public final class Bookmark
{
	public PrimaryNode node;
	public SecondaryNode end;

	public Bookmark(PrimaryNode node, SecondaryNode end)
	{
		this.node = node;
		this.end = end;
	}

	public Result getRange()
	{
		return new Result(node, false, end, false);
	}

	public Node getTarget()
	{
		return end;
	}

	/**
	 * Takes the end again from the document's bookmarks, as the document may have changed.
	 */
	public void refresh()
	{
		Node root = node;
		while (root.parent != null)
		{
			root = root.parent;
		}
		if (root instanceof Document)
		{
			NodePair pair = ((Document) root).getBookmarks().findStyle(node.name);
			if (pair != null)
			{
				end = pair.secondary;
			}
		}
	}
}
