/*
 * Counts a line's floating shapes by walking the chain of its children through next.
 */
package svg;

public final class LineMetrics
{
	/**
	 * The shapes of the line that are not inline.
	 */
	public static int getFloatCount(LineEntity line)
	{
		int count = 0;
		for (LayoutEntity entity = line.firstChild; entity != null; entity = entity.next)
		{
			// An entity with no source has no node to test, so it is skipped.
			if (entity instanceof ShapeEntity && ((ShapeEntity) entity).source != null)
			{
				DocumentNode node = ((ShapeEntity) entity).source.getNode();
				// Only shape nodes can count, and only when isInline is false.
				if (node instanceof ShapeNode && !((ShapeNode) node).isInline())
					count++;
			}
		}
		return count;
	}
}
