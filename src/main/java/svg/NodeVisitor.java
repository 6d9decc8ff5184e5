package svg;

/**
 * Visits bookmark starts and ends; a visit returns 0 to go on.
 */
public abstract class NodeVisitor
{
	/**
	 * Kotlin default-argument constructor: every field takes its default.
	 */
	public NodeVisitor(int defaultMask, Object marker)
	{
	}

	public abstract int visitPrimary(PrimaryNode node);

	public abstract int visitSecondary(SecondaryNode node);
}
