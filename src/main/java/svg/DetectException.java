/*
 * An unchecked exception that wraps a zip failure and keeps its message and cause.
 */
package svg;

import java.util.zip.ZipException;

public final class DetectException extends RuntimeException
{
	public DetectException(ZipException cause)
	{
		super(cause.getMessage(), cause);
	}
}
