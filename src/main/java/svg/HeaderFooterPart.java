package svg;

/**
 * A header or footer (node type 4) of a document; headerFooterType is one of HeaderFooterTypes.
 */
public final class HeaderFooterPart extends ContainerNode
{
	public final Document document;
	public final int headerFooterType;
	public boolean dirty;

	public HeaderFooterPart(Document document, int headerFooterType)
	{
		nodeType = 4;
		this.document = document;
		this.headerFooterType = headerFooterType;
	}

	public void setDirty(boolean dirty)
	{
		this.dirty = dirty;
	}
}
