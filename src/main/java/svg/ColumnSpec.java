package svg;

import java.util.ArrayList;

/**
 * The alignments of a matrix column, 1 left, 2 center and 3 right, in the order given.
 */
public class ColumnSpec
{
	public final ArrayList<Integer> alignments = new ArrayList<>();

	public void add(int alignment)
	{
		alignments.add(alignment);
	}

	public ColumnSpec build()
	{
		ColumnSpec copy = new ColumnSpec();
		copy.alignments.addAll(alignments);
		return copy;
	}
}
