package svg;

public final class FontSources
{
	/**
	 * A font source that also gives the style text set in its font is written with.
	 */
	public static class Entry extends FontSource
	{
		public Style style;

		public Entry(Style style)
		{
			this.style = style;
		}

		public Style getStyle()
		{
			return style;
		}
	}
}
