package svg;

/**
 * What owns the drawings of a document, with the ids its shapes are given.
 */
public class DrawingOwner
{
	public IdAllocator ids = new IdAllocator(1, null);

	public IdAllocator getIds()
	{
		return ids;
	}
}
