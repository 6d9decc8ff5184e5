/*
 * An axis title: its owner axis, its text and an axis property group.
 */
package svg;

public class TitleModel
{
	public AxisModel owner;
	public String text;
	public final AxisProperties group = new AxisProperties();

	public TitleModel(AxisModel owner)
	{
		this.owner = owner;
	}

	public AxisProperties getGroup()
	{
		return group;
	}
}
