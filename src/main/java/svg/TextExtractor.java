package svg;

/**
 * Extracts the text of a field argument: each item is the text of the runs up to the end of the
 * argument's range.
 */
public final class TextExtractor
{
	public TextRunContent content;
	public TreeIterator iterator;
	public TextValue current;

	public TextExtractor(TextRunContent content)
	{
		this.content = content;
		this.iterator = new TreeIterator(content.range);
	}

	/**
	 * A collapsed range has no text to extract.
	 */
	public static boolean canStart(TextRunContent content)
	{
		return !content.range.start.isSame(content.range.end);
	}

	/**
	 * Moves to the next item when allowed; includeFields also takes the text inside nested fields.
	 */
	public boolean advance(boolean allowed, boolean includeFields)
	{
		current = null;
		if (!allowed || !iterator.hasNext())
		{
			return false;
		}
		StringBuilder text = new StringBuilder();
		int depth = 0;
		do
		{
			Node node = iterator.current();
			if (node.getNodeType() == 22)
			{
				depth++;
			}
			else if (node.getNodeType() == 24)
			{
				depth--;
			}
			else if (node instanceof TextAtom && (depth <= 0 || includeFields))
			{
				text.append(node.text);
			}
		}
		while (iterator.hasNext());
		current = new TextValue(text.toString());
		return true;
	}

	public TextValue current()
	{
		return current;
	}

	public void dispose()
	{
		iterator = null;
		current = null;
	}
}
