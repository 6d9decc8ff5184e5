package svg;

import app.core.NamedMap;

/**
 * A text element of a chart, such as a display units label.
 */
public class ChartRef
{
	public AxisModel owner;
	public NamedMap<Extension> extensions;
	public int style;
	public String text;
	public final AxisProperties shapeProperties = new AxisProperties();
	public final AxisProperties textProperties = new AxisProperties();

	public ChartRef(AxisModel owner)
	{
		this.owner = owner;
	}

	public AxisProperties getShapeProperties()
	{
		return shapeProperties;
	}

	public AxisProperties getTextProperties()
	{
		return textProperties;
	}
}
