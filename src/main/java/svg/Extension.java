/*
 * Holds an extension's URI, set at construction and writable afterwards.
 */
package svg;

public class Extension
{
	public String uri;

	public Extension(String uri)
	{
		this.uri = uri;
	}
}
