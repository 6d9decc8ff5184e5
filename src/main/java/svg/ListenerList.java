package svg;

/**
 * A singly linked list of the registries that follow changes of a document.
 */
public final class ListenerList
{
	public static final class Entry
	{
		public final StyleRegistry listener;
		public Entry next;

		public Entry(StyleRegistry listener)
		{
			this.listener = listener;
		}
	}

	public Entry head;
}
