package svg;

import org.xml.sax.Attributes;

/**
 * A source element that becomes a constraint of its own position when nothing else constrains
 * it.
 */
public class Element extends Constraint
{
	public Attributes attributes;

	public Attributes getAttributes()
	{
		return attributes;
	}
}
