package svg;

import java.util.ArrayList;

/**
 * The data points of a series view, with the cursors that lay them out. The current cursor is the
 * one set, or else the last added.
 */
public class InstanceListing
{
	public final Series series = new Series();
	public final ArrayList<Cursor3> cursors = new ArrayList<>();
	public final Node root = new Node();
	public Cursor3 current;

	public Series getSeries()
	{
		return series;
	}

	public Node getRoot()
	{
		return root;
	}

	public Cursor3 getCursor()
	{
		return current != null ? current : cursors.get(cursors.size() - 1);
	}

	public static final class Series extends ArrayList<Node>
	{
		@Override
		public Node[] toArray()
		{
			return toArray(new Node[0]);
		}
	}
}
