package svg;

/**
 * Fixes a layout item at a value; element is the element the constraint was made for.
 */
public class Constraint
{
	public LayoutItem target;
	public Element element;
	public float value;
	public boolean horizontal;

	public void apply()
	{
		if (horizontal)
		{
			target.setX(value);
		}
		else
		{
			target.setY(value);
		}
		target.setFixed(true);
	}

	public boolean matches(Element element)
	{
		return this.element == element;
	}
}
