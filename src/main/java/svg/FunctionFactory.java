/*
 * Static helpers that wrap one or two argument indexes, in the given order, in a FunctionCall.
 */
package svg;

public final class FunctionFactory
{
	public static FunctionCall createUnary(Integer argument)
	{
		return new FunctionCall(argument);
	}

	public static FunctionCall createBinary(Integer first, Integer second)
	{
		return new FunctionCall(first, second);
	}
}
