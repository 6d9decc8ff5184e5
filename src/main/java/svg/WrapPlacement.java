package svg;

/**
 * How text wraps around a node: wrapType 0 inline, 1 top and bottom, 2 square, 3 tight, 4 through,
 * 5 none (in front of or behind the text).
 */
public class WrapPlacement
{
	public final DocumentNode node;
	public int wrapType;
	public boolean behind;
	public boolean locked;
	public boolean relative;

	public WrapPlacement(DocumentNode node)
	{
		this.node = node;
	}

	/**
	 * The placement a shape carries, or an inline placement.
	 */
	public static WrapPlacement of(DocumentNode node)
	{
		if (node instanceof ShapeNode && ((ShapeNode) node).wrap != null)
			return ((ShapeNode) node).wrap;
		return new WrapPlacement(node);
	}

	public DocumentNode getNode()
	{
		return node;
	}

	public boolean isWrapEnabled()
	{
		return wrapType != 0;
	}

	public boolean isTopBottom()
	{
		return wrapType == 1;
	}

	public boolean isTight()
	{
		return wrapType == 3;
	}

	public boolean isThrough()
	{
		return wrapType == 4;
	}

	public boolean isBehind()
	{
		return wrapType == 5 && behind;
	}

	public boolean isInFront()
	{
		return wrapType == 5 && !behind;
	}

	public boolean isLocked()
	{
		return locked;
	}

	public boolean isRelative()
	{
		return relative;
	}
}
