/*
 * Holds segments and owners as two lists that callers fill directly. Both finders scan segments in
 * list order and return the first match, or null. getOwner indexes owners by ownerId.
 */
package svg;

import java.util.ArrayList;

/**
 * Segments of a pattern and the owners their ownerId indexes.
 */
public class PatternFill
{
	public final ArrayList<Segment> segments = new ArrayList<>();
	public final ArrayList<Object> owners = new ArrayList<>();

	public Segment findByTarget(Vertex target)
	{
		for (Segment segment : segments)
		{
			if (segment.start == target || segment.end == target)
			{
				return segment;
			}
		}
		return null;
	}

	public Segment findByPosition(int position)
	{
		for (Segment segment : segments)
		{
			if (segment.index == position)
			{
				return segment;
			}
		}
		return null;
	}

	public Object getOwner(int ownerId)
	{
		return owners.get(ownerId);
	}
}
