/*
 * Wraps the parsed arguments of a field code and returns them as given.
 */
package svg;

public final class FieldCode
{
	public final FieldArguments arguments;

	public FieldCode(FieldArguments arguments)
	{
		this.arguments = arguments;
	}

	public FieldArguments getArguments()
	{
		return arguments;
	}
}
