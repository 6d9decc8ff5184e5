package svg;

/**
 * The end of a field (node type 24); closed when the field has a separator.
 */
public class FieldEnd extends TokenNode
{
	public Anchor begin;
	public boolean closed;

	public FieldEnd(Anchor begin, boolean closed)
	{
		super(24, begin.fieldType);
		this.begin = begin;
		this.closed = closed;
	}

	public Anchor getBegin()
	{
		return begin;
	}
}
