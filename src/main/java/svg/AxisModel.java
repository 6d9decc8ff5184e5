/*
 * Holds one chart axis's settings: its ids, position, crossing, tick-label choice, deleted flag,
 * title and grouped properties. The property groups, scaling and major and minor units are created
 * with the model and are final. Callers fill them through the getters rather than replacing them.
 */
package svg;

import app.core.NamedMap;

/**
 * An axis of a chart. Type 0 is a category or date axis, 1 a series axis and 2 a value axis;
 * position 0 to 3 is bottom, left, right and top.
 */
public class AxisModel
{
	public int type;
	public Parent chart;
	public int id;
	public int scalingKind;
	public int position;
	public int crosses;
	public int tickLabelPosition;
	public boolean deleted;
	public TitleModel title;
	public NamedMap<Extension> extensions;
	public final GuideValues values = new GuideValues();
	public final ScalingModel scaling = new ScalingModel();
	public final Any majorUnit = new Any();
	public final Any minorUnit = new Any();
	public final AxisProperties group = new AxisProperties();
	public final AxisProperties textProperties = new AxisProperties();
	public final AxisProperties shapeProperties = new AxisProperties();

	public AxisModel(int type, Parent chart)
	{
		this.type = type;
		this.chart = chart;
	}

	public boolean isSet()
	{
		// True only for type 0, the category or date axis.
		return type == 0;
	}

	public boolean hasRotation()
	{
		// By the class comment's numbering, positions 1 and 2 are left and right, so only vertical
		// axes give true.
		return position == 1 || position == 2;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	/**
	 * Stores position unchecked; the class comment gives 0 to 3.
	 */
	public void setFlag(int position)
	{
		this.position = position;
	}

	public void setCrosses(int crosses)
	{
		this.crosses = crosses;
	}

	/**
	 * Stores tickLabelPosition unchecked.
	 */
	public void setState(int tickLabelPosition)
	{
		this.tickLabelPosition = tickLabelPosition;
	}

	public void setValue(boolean deleted)
	{
		this.deleted = deleted;
	}

	public void setValue(String hidden)
	{
		// Only the exact strings 1 and true mark the axis deleted. null, TRUE or 0 give false.
		setValue("1".equals(hidden) || "true".equals(hidden));
	}

	public AxisProperties getGroup()
	{
		return group;
	}

	public AxisProperties getGroupValue()
	{
		// Returns textProperties, not group.
		return textProperties;
	}

	public AxisProperties getShapeProperties()
	{
		return shapeProperties;
	}

	public ScalingModel getScaling()
	{
		return scaling;
	}

	public Any getMajorUnit()
	{
		return majorUnit;
	}

	public Any getMinorUnit()
	{
		return minorUnit;
	}
}
