/*
 * Abstract output stream adding a write helper that converts checked IOExceptions into unchecked
 * StreamProcessingExceptions.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

public abstract class ExceptionWrappingOutputStream extends OutputStream
{
	// Writes the data, rethrowing I/O failures as unchecked exceptions
	public final void writeChecked(final byte[] buffer, final int offset, final int count)
	{
		try
		{
			write(buffer, offset, count);
		}
		catch (IOException e)
		{
			// When the IOException has a cause, the message names the IOException's class and the
			// cause becomes the new exception's cause, so the IOException itself leaves the chain.
			// Otherwise the IOException is the cause.
			if (e.getCause() != null)
				throw new StreamProcessingException(e.getClass().getName() + ": " + e.getMessage(), e.getCause());

			throw new StreamProcessingException("Exception processing data: " + e.getMessage(), e);
		}
	}
}
