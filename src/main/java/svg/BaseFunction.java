package svg;

/**
 * A field: its start (22), separator (23) and end (24) nodes, its arguments, the language of
 * its result and where its result is inserted.
 */
public abstract class BaseFunction
{
	public Anchor start;
	public FieldStart separator;
	public FieldEnd end;
	public FieldArguments arguments = new FieldArguments();
	public InsertionTarget target;
	public int language;

	public Anchor getStart()
	{
		return start;
	}

	public FieldStart getFieldStart()
	{
		return separator;
	}

	public FieldEnd getFieldEnd()
	{
		return end;
	}

	public FieldStart getEnd()
	{
		return separator;
	}

	public FieldEnd getNode()
	{
		return end;
	}

	public FieldArguments getNodes()
	{
		return arguments;
	}

	public FieldArguments getFieldCode()
	{
		return arguments;
	}

	public InsertionTarget getTarget()
	{
		return target;
	}

	public int getLanguage()
	{
		return language;
	}

	/**
	 * The field's result: the nodes between its separator and its end.
	 */
	public Result evaluate()
	{
		return new Result(separator, false, end, false);
	}

	/**
	 * What the field shows; field types with their own view override this.
	 */
	public Object createView()
	{
		return evaluate();
	}
}
