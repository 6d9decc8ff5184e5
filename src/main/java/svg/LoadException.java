/*
 * An unchecked load failure that carries a numeric code beside its message.
 */
package svg;

public class LoadException extends RuntimeException
{
	public final int code;

	public LoadException(String message, int code)
	{
		super(message);
		this.code = code;
	}
}
