package svg;

import java.util.ArrayList;

/**
 * The part of a MIME document between start and end in its data.
 */
public class MimePart
{
	public String data;
	public MimePart parent;
	public ContentType contentType;
	public int start;
	public int end;
	public String boundary;
	public final ArrayList<MimePart> children = new ArrayList<>();

	public MimePart(String data, MimePart parent, ContentType contentType, int start, int end)
	{
		this.data = data;
		this.parent = parent;
		this.contentType = contentType;
		this.start = start;
		this.end = end;
	}
}
