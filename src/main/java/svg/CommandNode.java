package svg;

/**
 * The start of a field that runs a command: its type, the field it starts and the command.
 */
public class CommandNode extends Anchor
{
	public int type;
	public BaseFunction body;
	public CommandData command;

	public CommandNode(Document document, int type, Style style, BaseFunction body, CommandData command)
	{
		super(document, type, style);
		this.type = type;
		this.body = body;
		this.command = command;
	}

	public BaseFunction getBody()
	{
		return body;
	}

	public CommandData getCommand()
	{
		return command;
	}
}
