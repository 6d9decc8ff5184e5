package svg;

/**
 * A stream source with the path, settings and warnings of the load.
 */
public class BufferedSource extends StreamSource
{
	public StreamSource source;
	public String path;
	public Object settings;
	public WarningCollector warnings;

	public BufferedSource(StreamSource source)
	{
		this.source = source;
	}

	public WarningCollector getWarningCollector()
	{
		if (warnings == null)
		{
			warnings = new WarningCollector();
		}
		return warnings;
	}
}
