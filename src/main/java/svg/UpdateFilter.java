package svg;

/**
 * Leaves runs in a named style out of an update when their formatting is preserved.
 */
public final class UpdateFilter
{
	public boolean preserveFormatting;

	public UpdateFilter(boolean preserveFormatting)
	{
		this.preserveFormatting = preserveFormatting;
	}

	public boolean accepts(Node node)
	{
		return !(preserveFormatting && node instanceof StyledRun);
	}
}
