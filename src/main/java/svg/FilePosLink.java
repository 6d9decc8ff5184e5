package svg;

/**
 * A "filepos=" reference: the matched text is replaced by the bookmark name, which also marks
 * the position it points to.
 */
public final class FilePosLink extends Link
{
	public FilePosLink(String text, String bookmark, int position)
	{
		this.id = position;
		this.name = text;
		this.value = bookmark;
		this.offset = position;
	}
}
