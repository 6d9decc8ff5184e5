package svg;

/**
 * Operations on ranges of document nodes.
 */
public final class RangeOps
{
	/**
	 * The outermost paragraph that holds the renderer, or the renderer itself.
	 */
	public static Renderer paragraphOf(Renderer renderer)
	{
		Renderer paragraph = renderer;
		for (Renderer outer = WarningCollector.resolveRenderer(renderer, false); outer != null; outer = WarningCollector.resolveRenderer(outer, false))
		{
			paragraph = outer;
		}
		return paragraph;
	}

	public static void applyFormat(Renderer paragraph, FormatBase format)
	{
		paragraph.format = format;
	}

	/**
	 * Walks the range up to end, entering children when deep, and stops at a node of stopType.
	 * Each node the filter accepts goes to the visitors that take it, and each child of a node
	 * that is not entered goes to their handleChild; every visitor finishes at the end.
	 */
	public static void walk(Result range, Node end, UpdateFilter filter, VisitorList visitors, boolean deep, int stopType)
	{
		TreeIterator iterator = new TreeIterator(range);
		while (iterator.advance(deep, true))
		{
			Node node = iterator.current();
			if (node == end || node.getNodeType() == stopType)
			{
				break;
			}
			if (!filter.accepts(node))
			{
				continue;
			}
			for (FieldVisitor visitor : visitors.items)
			{
				if (visitor.accepts(node))
				{
					visitor.visit(node);
				}
				if (!deep && node.children != null)
				{
					for (Node child : node.children)
					{
						visitor.handleChild(node, child);
					}
				}
			}
		}
		for (FieldVisitor visitor : visitors.items)
		{
			visitor.finish();
		}
	}
}
