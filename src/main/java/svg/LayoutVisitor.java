package svg;

/**
 * Visits the layouts of floating shapes.
 */
public abstract class LayoutVisitor
{
	public abstract void visitFloat(FloatLayout layout);
}
