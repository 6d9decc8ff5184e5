package svg;

/**
 * The specificity of a matcher: counts of id, class and element parts.
 */
public final class MatchRange
{
	public final int ids;
	public final int classes;
	public final int elements;

	public MatchRange(int ids, int classes, int elements)
	{
		this.ids = ids;
		this.classes = classes;
		this.elements = elements;
	}
}
