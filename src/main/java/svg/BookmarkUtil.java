package svg;

public final class BookmarkUtil
{
	/**
	 * Tables of contents (13), indexes (8) and tables of authorities (73) are not followed by
	 * references into a bookmark.
	 */
	public static boolean isExcludedField(int fieldType)
	{
		return fieldType == 13 || fieldType == 8 || fieldType == 73;
	}

	public static Bookmark find(BaseFunction function, String name)
	{
		NodePair pair = function.getStart().getDocument().getBookmarks().findStyle(name);
		return pair == null ? null : new Bookmark(pair.primary, pair.secondary);
	}

	/**
	 * True when the range holds no node: it is collapsed, or it runs between adjacent nodes that
	 * it both leaves out.
	 */
	public static boolean isEmptyRange(Result range)
	{
		return range.start.isSame(range.end)
				|| !range.start.inclusive && !range.end.inclusive && range.start.node.next == range.end.node;
	}
}
