package svg;

import app.core.PageState;

/**
 * Reports the warnings of one source to a collector.
 */
public class WarningScope
{
	public WarningCollector collector;
	public int source;
	public PageState state;

	public WarningScope(WarningCollector collector, int source, PageState state)
	{
		this.collector = collector;
		this.source = source;
		this.state = state;
	}

	public void warn(String message)
	{
		collector.warnings.add(message);
	}
}
