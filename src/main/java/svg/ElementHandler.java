package svg;

/**
 * Handles elements while a part is read. A handler accepts the tokens it handles, takes their
 * values and text, and reads the children of the elements it owns; the defaults accept nothing and
 * take nothing. token is the token being handled.
 */
public abstract class ElementHandler
{
	public TextContext context;
	public int depth;
	public Token token;

	public ElementHandler()
	{
	}

	public ElementHandler(TextContext context, int depth)
	{
		this.context = context;
		this.depth = depth;
	}

	public ElementHandler accept(TokenHint hint)
	{
		return null;
	}

	public void applyText(Reader reader)
	{
	}

	public void readValue(Reader reader)
	{
	}

	public void readChildElement(String name, ReaderContext context, PropertySet properties, boolean overrideChildren, boolean ignoreChildren)
	{
	}

	public Token current()
	{
		return token;
	}

	/**
	 * Passes each child of the element the reader is on to readChildElement.
	 */
	public void read(ReaderContext context, PropertySet properties)
	{
		XmlReader reader = context.getReader();
		String parent = reader.getName();
		while (reader.nextChild(parent, 0))
		{
			readChildElement(reader.getName(), context, properties, false, false);
		}
	}
}
