package svg;

import java.util.ArrayList;

/**
 * The child elements of an element, in order.
 */
public class ElementList
{
	public final ArrayList<XmlElement> items = new ArrayList<>();

	public ArrayList<XmlElement> getItems()
	{
		return items;
	}

	public int getCount()
	{
		return items.size();
	}
}
