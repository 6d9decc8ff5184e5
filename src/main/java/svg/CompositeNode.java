package svg;

/**
 * A node of a document that holds other nodes and has its own attributes.
 */
public abstract class CompositeNode extends ParentNode
{
	/**
	 * Attributes by id: 12 continuation, 13 separator, 14 footnote and 15 endnote options.
	 */
	public static final class NoteAttributes extends GuideValues
	{
		public FootnoteOptions getContinuationOptions()
		{
			return (FootnoteOptions) getLocal(12);
		}

		public EndnoteOptions getSeparatorOptions()
		{
			return (EndnoteOptions) getLocal(13);
		}

		public FootnoteOptions getFootnoteOptions()
		{
			return (FootnoteOptions) getLocal(14);
		}

		public EndnoteOptions getEndnoteOptions()
		{
			return (EndnoteOptions) getLocal(15);
		}
	}

	public Document document;
	public Style style;
	public final NoteAttributes attributes = new NoteAttributes();

	public CompositeNode(Document document, Style style)
	{
		this.document = document;
		this.style = style;
	}

	public abstract boolean accept(DocumentVisitor visitor);

	public abstract int acceptStart(DocumentVisitor visitor);

	public abstract int acceptEnd(DocumentVisitor visitor);

	/**
	 * Visits the start of this node, its composite children and its end; false once a visit
	 * returns other than 0.
	 */
	public boolean acceptChildren(DocumentVisitor visitor)
	{
		if (acceptStart(visitor) != 0)
		{
			return false;
		}
		for (Node child = firstChild; child != null; child = child.next)
		{
			if (child instanceof CompositeNode && !((CompositeNode) child).accept(visitor))
			{
				return false;
			}
		}
		return acceptEnd(visitor) == 0;
	}
}
