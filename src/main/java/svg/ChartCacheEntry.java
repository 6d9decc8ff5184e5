package svg;

import app.core.LayoutNode;

/**
 * Label measurements kept while one chart renders; source is the node they were taken for.
 */
public class ChartCacheEntry
{
	public final LayoutNode source;

	public ChartCacheEntry(LayoutNode source)
	{
		this.source = source;
	}
}
