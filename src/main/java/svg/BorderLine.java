package svg;

import app.core.WordStream;

/**
 * A range in a file, read as fc (offset) and lcb (length, also size); and, for a reader of field
 * text, the depth of the fields it is in (mode), which push follows from the nodes it passes.
 */
public final class BorderLine
{
	public int fc;
	public int lcb;
	public int offset;
	public int length;
	public int size;
	public int mode;

	/**
	 * Kotlin default-argument constructor: every field starts at 0.
	 */
	public BorderLine(int defaultMask, Object marker)
	{
	}

	public void read(WordStream stream)
	{
		fc = offset = stream.readInt();
		lcb = length = size = stream.readInt();
	}

	public void push(Node node)
	{
		if (node.getNodeType() == 22)
		{
			mode++;
		}
		else if (node.getNodeType() == 24)
		{
			mode--;
		}
	}

	public boolean isClosed()
	{
		return mode > 0;
	}
}
