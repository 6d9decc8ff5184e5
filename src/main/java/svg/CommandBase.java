/*
 * Subclasses implement execute, and getDocument reads the document from the context given to the
 * constructor.
 */
package svg;

public abstract class CommandBase
{
	public Value context;

	public CommandBase(Value context)
	{
		this.context = context;
	}

	public abstract void execute();

	public Document getDocument()
	{
		return context.document;
	}
}
