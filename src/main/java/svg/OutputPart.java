package svg;

/**
 * A part of generated text that depends on the state kept under key.
 */
public abstract class OutputPart
{
	public final String key;

	public OutputPart(String key)
	{
		this.key = key;
	}

	public abstract void write(WriteContext context);
}
