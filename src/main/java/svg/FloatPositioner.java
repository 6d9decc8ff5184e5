package svg;

public final class FloatPositioner
{
	/**
	 * Moves the span left as far as needed to keep it within the width available to the item, but
	 * not past 0.
	 */
	public static HorizontalSpan alignHorizontally(InlineEntity item, float x, float width)
	{
		float available = item.getAvailableWidth() / 1000.F;
		return new HorizontalSpan(Math.max(0.F, Math.min(x, available - width)), width);
	}
}
