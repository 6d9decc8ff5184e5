/*
 * Tells whether command field data is written, taken from the document's loaded options.
 */
package svg;

public final class CommandFieldSupport
{
	public static boolean isSupported(Document document)
	{
		return document.config.writeCommandData;
	}
}
