/*
 * Forwards the nodes of a paginated tree to the container's current child. enterPage starts that
 * child and widens and lengthens the container. Content calls add nodes to it, and leavePage
 * finishes the child and appends it. Traversal runs through a delegate that tracks transforms.
 */
package app.core;

/**
 * Builds paginated Node tree
 */
public abstract class PageLayoutBuilder extends DelegatingVisitor
{
	public RenderSession state;
	public MeasureContext metrics;
	public TransformTrackingVisitor layoutPlan = new TransformTrackingVisitor(0);
	public ContainerElement2 context;

	/**
	 * @param state
	 * @param context
	 */
	public PageLayoutBuilder(RenderSession state, ContainerElement2 context)
	{
		this.state = state;
		this.context = context;
		this.metrics = new MeasureContext(state.settings.fontSettings, null);
		setDelegate(layoutPlan);
	}

	@Override
	public final void enterGroup(LayoutNode element)
	{
		context.firstChild.beginGroup(element);
	}

	@Override
	public final void visitItem(Item element)
	{
		context.firstChild.addItem(element);
	}

	@Override
	public final void visitSpec(ItemSpec borderArea)
	{
		if (borderArea.hidden)
		{
			return;
		}
		context.firstChild.addSpec(borderArea);
	}

	public final void paint(DrawableNode node)
	{
		node.accept(delegate());
	}

	@Override
	public final void leaveGroup(LayoutNode element)
	{
		context.firstChild.endGroup(element);
	}

	@Override
	public void visitImage(ImageNode resource)
	{
		// Images are prepared against the delegate's current transform; a null result drops the
		// image.
		ImageNode imgCopy = resource.prepare(delegate(), metrics, layoutPlan.currentTransform());
		if (imgCopy != null)
		{
			context.firstChild.addImage(imgCopy);
		}
	}

	@Override
	public final void leavePage(PageNode header)
	{
		ContainerElement2 context = this.context;
		context.firstChild.finish();
		context.children.add(context.firstChild);
		// firstChild stays null between pages, so content calls belong between enterPage and
		// leavePage.
		context.firstChild = null;
	}

	@Override
	public final void visitShape(ShapeNode footer)
	{
		context.firstChild.addShape(footer);
	}

	/**
	 * Grows the container to the page size, converted from points to pixels at 96 dpi, and starts a new child.
	 */
	@Override
	public final void enterPage(PageNode body)
	{
		// Width keeps the widest page while height accumulates; for example, a 612-point width
		// becomes 612/72*96 = 816 pixels.
		if (context.width < MathUtil.toIntSafe(body.getWidth() / 72.0 * 96.0))
		{
			context.width = MathUtil.toIntSafe(body.getWidth() / 72.0 * 96.0);
		}
		context.height += MathUtil.toIntSafe(HashUtils.unpackY(body.size) / 72.0 * 96.0);
		(context.firstChild = context.createChild()).start(body);
	}
	
}
