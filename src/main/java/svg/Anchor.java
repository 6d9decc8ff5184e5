package svg;

/**
 * The start of a field (node type 22), with its WordML dirty and lock flags and its data.
 */
public class Anchor extends TokenNode
{
	public Document document;
	public Style style;
	public Value value;
	public boolean isDirty;
	public boolean isLocked;

	public Anchor(Document document, int fieldType, Style style)
	{
		super(22, fieldType);
		this.document = document;
		this.style = style;
	}

	public Document getDocument()
	{
		return document;
	}

	public Document getContext()
	{
		return document;
	}

	public Style getFormat()
	{
		return style;
	}

	public Node findAncestor(int nodeType)
	{
		for (Node node = parent; node != null; node = node.parent)
		{
			if (node.getNodeType() == nodeType)
			{
				return node;
			}
		}
		return null;
	}

	public Renderer getRenderer()
	{
		return WarningCollector.resolveRenderer(this, false);
	}

	/**
	 * The empty range count nodes after this one.
	 */
	public Result rangeAfter(int count)
	{
		Node node = this;
		for (int i = 0; i < count && node.next != null; i++)
		{
			node = node.next;
		}
		return new Result(node, false, node, false);
	}
}
