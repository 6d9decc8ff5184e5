/*
 * Holds series label formatting with defaults; find returns the first override with the series
 * index, or null if none matches.
 */
package svg;

import java.util.ArrayList;

public class TextOverrides
{
	public final ArrayList<TextOverride> overrides = new ArrayList<>();
	public LabelShape defaults = new LabelShape();

	public TextOverride find(int seriesIndex)
	{
		for (TextOverride override : overrides)
			if (override.seriesIndex == seriesIndex)
				return override;
		return null;
	}

	public LabelShape getDefault()
	{
		return defaults;
	}
}
