package svg;

/**
 * The layout entity of a shape: the placement it comes from, its line within the paragraph and
 * whether it is drawn with a border.
 */
public class ShapeEntity extends InlineEntity
{
	public WrapPlacement source;
	public int lineIndex;
	public boolean decorated;

	public int getLineIndex()
	{
		return lineIndex;
	}

	public boolean hasDecoration()
	{
		return decorated;
	}

	public RenderOptions getRenderOptions()
	{
		return getLayoutContext().getOptions();
	}

	/**
	 * The nearest entity of the type around this one.
	 */
	public LayoutEntity getEnclosing(int entityType)
	{
		for (LayoutEntity entity = parent; entity != null; entity = entity.parent)
			if (entity.entityType == entityType)
				return entity;
		return null;
	}
}
