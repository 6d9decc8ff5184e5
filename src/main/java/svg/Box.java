package svg;

/**
 * A laid-out box; line is the line box it sits on, and joined boxes continue the previous one.
 */
public class Box
{
	public Box next;
	public Box line;
	public int lineIndex;
	public int height;
	public int contentHeight;
	public int leading;
	public boolean joined;

	public Box getNext()
	{
		return next;
	}

	public Box getLine()
	{
		return line;
	}

	public int getLineIndex()
	{
		return lineIndex;
	}

	public int getHeight()
	{
		return height;
	}

	public int getContentHeight()
	{
		return contentHeight;
	}

	public int getLeading()
	{
		return leading;
	}

	public boolean isJoined()
	{
		return joined;
	}
}
