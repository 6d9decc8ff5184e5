package svg;

/**
 * A change made to the markup tree once it is built. Steps that target the same node are run once.
 */
public abstract class PostProcessStep
{
	public abstract void wrapContentInParagraph();

	public abstract boolean sameTargetAs(PostProcessStep other);
}
