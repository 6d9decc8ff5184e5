package svg;

import app.core.Border;
import app.core.ObjectMap;
import app.core.PathCurve;

/**
 * Formatting of text runs and chart parts: fill, line, font size, and for a series its line
 * layout and the styled data points by index. Unset values are null.
 */
public class Style
{
	public PathCurve fill;
	public Border line;
	public Measure fontSize;
	public boolean hidden;
	public SeriesLayout layout = new SeriesLayout();
	public ObjectMap<Node> points = new ObjectMap<>(0);

	public Style copy()
	{
		Style copy = new Style();
		copy.fill = fill;
		copy.line = line == null ? null : line.copy();
		copy.fontSize = fontSize;
		copy.hidden = hidden;
		copy.layout = layout;
		copy.points.putAll(points);
		return copy;
	}

	/**
	 * Takes every value this style leaves unset from defaults.
	 */
	public void applyDefaults(Style defaults)
	{
		if (fill == null)
			fill = defaults.fill;
		if (line == null)
			line = defaults.line;
		if (fontSize == null)
			fontSize = defaults.fontSize;
	}

	public boolean isHidden()
	{
		return hidden;
	}

	public SeriesLayout getLayout()
	{
		return layout;
	}

	public Node getPointStyle(int index)
	{
		return points.get(index);
	}

	/**
	 * 10 points when unset.
	 */
	public Measure getFontSize()
	{
		return fontSize != null ? fontSize : new Measure(200, false);
	}
}
