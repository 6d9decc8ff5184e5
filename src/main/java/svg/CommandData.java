package svg;

/**
 * The command a field runs: its target and parameters.
 */
public final class CommandData
{
	public Document document;
	public String target;
	public String[] parameters;

	public CommandData(Document document, String target, String[] parameters)
	{
		this.document = document;
		this.target = target;
		this.parameters = parameters;
	}

	public String getTarget()
	{
		return target;
	}

	public String[] getParameters()
	{
		return parameters;
	}
}
