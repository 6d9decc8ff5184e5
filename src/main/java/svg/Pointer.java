package svg;

/**
 * What a selection query points at: kind 2 points at a vertex, kinds 3 and 5 at a segment index.
 */
public class Pointer
{
	public int kind;
	public int position;
	public Vertex target;

	public Pointer(int kind, int position, Vertex target)
	{
		this.kind = kind;
		this.position = position;
		this.target = target;
	}
}
