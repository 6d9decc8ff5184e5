/*
 * Passes the error on to WarningCollector, with the context moved to the first argument.
 */
package svg;

public final class ErrorReporter
{
	public static void report(int source, int type, String message, DocumentContext context)
	{
		WarningCollector.warn(context, source, type, message);
	}
}
