package svg;

/**
 * Either a text token to replace (name is the matched text, value its replacement, offset where
 * it points to, group the record it belongs to), or a ratio between two layout items along one
 * axis.
 */
public class Link
{
	public int id;
	public String name;
	public String value;
	public int offset;
	public int group;
	public LayoutItem source;
	public LayoutItem target;
	public float ratio = 1.0F;
	public boolean horizontal;

	public int getGroup()
	{
		return group;
	}

	public float valueOf(LayoutItem item)
	{
		return horizontal ? item.getX() : item.getY();
	}
}
