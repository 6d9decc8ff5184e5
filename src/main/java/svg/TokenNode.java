package svg;

/**
 * A node that belongs to a field of the given field type.
 */
public class TokenNode extends Node
{
	public int fieldType;

	public TokenNode(int nodeType, int fieldType)
	{
		this.nodeType = nodeType;
		this.fieldType = fieldType;
	}
}
