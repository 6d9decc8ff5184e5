/*
 * Holds a name, null until assigned, which getName returns as stored.
 */
package svg;

public class ElementNode
{
	public String name;

	public String getName()
	{
		return name;
	}
}
