package svg;

/**
 * A node of the layout tree with its key, type and the element it was built from. Helper
 * nodes are solved after all others.
 */
public class ChildNode
{
	public FieldInstruction parent;
	public int id;
	public int type;
	public ClassKey key;
	public Element element;
	public boolean helper;
	public LayoutItem item = new LayoutItem();

	public int getId()
	{
		return id;
	}

	public int getType()
	{
		return type;
	}

	public ClassKey getKey()
	{
		return key;
	}

	public Element getElement()
	{
		return element;
	}

	public boolean isHelper()
	{
		return helper;
	}

	public void reset()
	{
		item.reset();
	}
}
