package svg;

/**
 * Text or shape properties of a chart element. Property 8 is the rotation and 9 marks vertical
 * text; y2 holds the rotation read from the body properties, -1000 degrees meaning vertical.
 */
public class AxisProperties extends GuideValues
{
	public PropsRef shapeProps = new PropsHolder(this);
	public AxisProperties body;
	public TitleModel linked;
	public final Any y2 = new Any();

	public void setProperty(int id, Object value)
	{
		set(id, value);
	}

	public void unset(int id)
	{
		remove(id);
	}

	public AxisProperties getProps()
	{
		if (body == null)
		{
			body = new AxisProperties();
		}
		return body;
	}

	public Any getY2()
	{
		return y2;
	}
}
