package svg;

import java.util.ArrayList;

public abstract class SelectionStrategy
{
	public PatternFill handler;
	public boolean cross;

	public SelectionStrategy(PatternFill handler, boolean cross)
	{
		this.handler = handler;
		this.cross = cross;
	}

	public abstract ArrayList query(Pointer pointer);

	/**
	 * The owner of the segment at the pointer's position, and with cross also of the segment at
	 * its target, when the owner id is at least minimumOwnerId.
	 */
	public ArrayList collect(int minimumOwnerId, Pointer pointer)
	{
		ArrayList owners = new ArrayList<>();
		Segment segment = handler.findByPosition(pointer.position);
		if (segment != null && segment.ownerId >= minimumOwnerId)
		{
			owners.add(handler.getOwner(segment.ownerId));
		}
		if (cross)
		{
			segment = handler.findByTarget(pointer.target);
			if (segment != null && segment.ownerId >= minimumOwnerId)
			{
				owners.add(handler.getOwner(segment.ownerId));
			}
		}
		return owners;
	}
}
