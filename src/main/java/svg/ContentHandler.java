package svg;

/**
 * Receives the content parts of a MIME document into the load context.
 */
public class ContentHandler
{
	public LoadContext context;

	public ContentHandler(LoadContext context)
	{
		this.context = context;
	}

	public void handle(MimePart part)
	{
		context.parts.add(part);
	}
}
