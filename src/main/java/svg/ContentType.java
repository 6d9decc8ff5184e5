package svg;

/**
 * A parsed Content-Type header. Kind 0 is a single part, 1 a multipart and 3 the document root.
 */
public class ContentType
{
	public int kind;
	public String mediaType = "";
	public String boundary;

	public ContentType(int kind)
	{
		this.kind = kind;
	}
}
