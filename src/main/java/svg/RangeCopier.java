package svg;

/**
 * Copies the text runs of a range in front of a target node; result is the range of the copies.
 */
public final class RangeCopier
{
	public Result range;
	public Node target;
	public Result result;

	public RangeCopier(Result range, Node target)
	{
		this.range = range;
		this.target = target;
	}

	public void run()
	{
		TreeIterator iterator = new TreeIterator(range);
		Node first = null;
		Node last = null;
		while (iterator.advance(true, false))
		{
			if (iterator.current() instanceof TextAtom)
			{
				TextAtom atom = (TextAtom) iterator.current();
				TextAtom copy = new TextAtom(atom.document, atom.text, atom.style.copy());
				((ParentNode) target.parent).insertBefore(copy, target, true);
				first = first == null ? copy : first;
				last = copy;
			}
		}
		result = first == null ? null : new Result(first, true, last, true);
	}
}
