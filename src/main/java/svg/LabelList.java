package svg;

import app.core.ObjectMap;

/**
 * The labels set for single data points, by point index, and the defaults of the others.
 */
public class LabelList
{
	public final ObjectMap<LabelModel> labels = new ObjectMap<>(0);
	public LabelModel defaults;

	public boolean has(int index)
	{
		return labels.containsKey(index);
	}

	public LabelModel get(int index)
	{
		return labels.get(index);
	}

	public boolean hasDefaults()
	{
		return defaults != null;
	}
}
