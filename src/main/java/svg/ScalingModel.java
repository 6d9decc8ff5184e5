package svg;

import app.core.NamedMap;

/**
 * The scaling of an axis: logarithm base, bounds and orientation.
 */
public class ScalingModel
{
	public double base;
	public int baseState;
	public int orientation = 1;
	public DoubleValue max;
	public DoubleValue min;
	public final Any setting = new Any();
	public NamedMap<Extension> extensions;

	public void setMax(DoubleValue max)
	{
		this.max = max;
	}

	public void setMin(DoubleValue min)
	{
		this.min = min;
	}
}
