package svg;

/**
 * Reads the parts of a MIME document and hands its single parts to the handler.
 */
public class MimeReader
{
	public StreamSource source;
	public Object state;
	public WarningScope warnings;
	public ContentHandler handler;

	public MimeReader(BufferedSource source)
	{
		this.source = source;
	}

	/**
	 * Warns about every multipart under part that has no boundary to split it.
	 */
	public void prepare(MimePart part)
	{
		if (part.contentType.kind == 1 && part.boundary == null)
		{
			warnings.warn("A multipart has no boundary.");
		}
		for (MimePart child : part.children)
		{
			prepare(child);
		}
	}

	public void read(MimePart part)
	{
		if (part.children.isEmpty())
		{
			handler.handle(part);
		}
		for (MimePart child : part.children)
		{
			read(child);
		}
	}
}
