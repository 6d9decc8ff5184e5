package svg;

/**
 * An entity of a page layout: its type, position in 1/1000 points and line width, its parent and
 * next sibling. The root entity holds the render options and document settings.
 */
public class LayoutEntity
{
	public LayoutEntity parent;
	public LayoutEntity next;
	public LayoutEntity firstChild;
	public RenderOptions options = new RenderOptions();
	public DocumentConfig settings;
	public int entityType;
	public int x;
	public int y;
	public int lineWidth;

	public LayoutEntity getParent()
	{
		return parent;
	}

	public LayoutEntity getNext()
	{
		return next;
	}

	public int getEntityType()
	{
		return entityType;
	}

	public int getLineWidth()
	{
		return lineWidth;
	}

	/**
	 * The root of the layout.
	 */
	public LayoutEntity getLayoutContext()
	{
		LayoutEntity root = this;
		while (root.parent != null)
			root = root.parent;
		return root;
	}

	public RenderOptions getOptions()
	{
		return options;
	}

	public DocumentConfig getDocumentSettings()
	{
		return getLayoutContext().settings;
	}

	/**
	 * The nearest table, frame or note container around the entity.
	 */
	public LayoutEntity getContainer()
	{
		for (LayoutEntity entity = parent; entity != null; entity = entity.parent)
			if (entity instanceof TableContainer || entity instanceof FrameContainer || entity instanceof NoteContainer)
				return entity;
		return null;
	}
}
