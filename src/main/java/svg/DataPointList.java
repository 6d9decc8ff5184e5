package svg;

import java.util.ArrayList;

/**
 * The data points of a series, in order; lower holds the points a stacked series rests on.
 */
public class DataPointList extends ArrayList<Node>
{
	public DataPointList lower;

	public int getCount()
	{
		return size();
	}

	/**
	 * The node at the position, or null past the end.
	 */
	public Node getAt(int position)
	{
		return position >= 0 && position < size() ? get(position) : null;
	}

	public Node getPoint(int position)
	{
		return getAt(position);
	}

	/**
	 * The node whose index is index, or null.
	 */
	public Node nodeAt(int index)
	{
		for (Node node : this)
			if (node != null && node.index == index)
				return node;
		return null;
	}

	public Node findOwner(int index)
	{
		return nodeAt(index);
	}

	public DataPointList getPoints()
	{
		return this;
	}

	public DataPointList getLowerValues()
	{
		return lower != null ? lower : new DataPointList();
	}
}
