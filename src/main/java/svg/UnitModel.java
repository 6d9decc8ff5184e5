package svg;

import app.core.NamedMap;

/**
 * The display units of a value axis. Mode 0 is a built-in unit, 1 a custom unit.
 */
public class UnitModel
{
	public AxisModel axis;
	public int unit;
	public int mode;
	public double customUnit;
	public ChartRef label;
	public NamedMap<Extension> extensions;

	public void setUnit(int unit)
	{
		this.unit = unit;
		mode = 0;
	}
}
