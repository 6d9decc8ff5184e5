package svg;

/**
 * A range of document nodes from start to end; each end either includes its node or stops
 * just beside it.
 */
public final class Result
{
	/**
	 * A node of a range, and a character index in it while a text run is read.
	 */
	public static final class Position
	{
		public Node node;
		public int index;
		public boolean inclusive;

		public Position(Node node, boolean inclusive)
		{
			this.node = node;
			this.inclusive = inclusive;
		}

		public boolean isSame(Position other)
		{
			return node == other.node && index == other.index;
		}

		/**
		 * True once the index is past the text of a text run, or past any other node.
		 */
		public boolean isDone()
		{
			return index >= (node instanceof TextAtom ? node.text.length() : 1);
		}
	}

	public final Position start;
	public final Position end;

	public Result(Node startNode, boolean includeStart, Node endNode, boolean includeEnd)
	{
		start = new Position(startNode, includeStart);
		end = new Position(endNode, includeEnd);
	}

	public boolean includesEnd()
	{
		return end.inclusive;
	}
}
