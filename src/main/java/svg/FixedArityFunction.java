package svg;

/**
 * A function that takes one or two arguments.
 */
public interface FixedArityFunction
{
	FunctionCall evaluateWithOne();

	FunctionCall evaluateWithTwo();

	int getArgCount();
}
