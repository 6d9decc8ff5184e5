package svg;

/**
 * Visits the nodes of a document. Each visit returns 0 to go on; the defaults always go on.
 */
public class DocumentVisitor
{
	public int visitFootnoteStart(FootnoteNode footnote)
	{
		return 0;
	}

	public int visitFootnoteEnd(FootnoteNode footnote)
	{
		return 0;
	}
}
