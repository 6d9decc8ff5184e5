package svg;

/**
 * The shape properties of a property group, or the properties set in value instead.
 */
public class PropsHolder extends PropsRef
{
	public AxisProperties group;
	public PropsRef value;

	public PropsHolder(AxisProperties group)
	{
		this.group = group;
	}
}
