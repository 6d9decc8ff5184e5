package svg;

/**
 * The separator between the code and the result of a field (node type 23).
 */
public class FieldStart extends TokenNode
{
	public FieldStart(int fieldType)
	{
		super(23, fieldType);
	}
}
