/*
 * Final PdfException carrying a message and cause, passing 1 to its superclass.
 */
package app.core;

public final class PdfRuntimeException extends PdfException
{
	public PdfRuntimeException(String message, Throwable cause)
	{
		super(message, cause, 1);
	}
}
