package svg;

/**
 * A call of a function with the indexes of its arguments.
 */
public class FunctionCall
{
	public final Integer[] arguments;

	public FunctionCall(Integer... arguments)
	{
		this.arguments = arguments;
	}
}
