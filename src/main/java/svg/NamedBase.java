/*
 * An abstract holder of fixed descriptor values (a default name, a part descriptor, a prefix, an
 * extension, a type and two flags), set once by the constructor for subclasses to read.
 */
package svg;

public abstract class NamedBase
{
	public final String defaultName;
	public final PartDescriptor part;
	public final String prefix;
	public final String extension;
	public final String type;
	public final boolean unique;
	public final boolean contentType;

	public NamedBase(String defaultName, PartDescriptor part, String prefix, String extension, String type, boolean unique, boolean contentType)
	{
		this.defaultName = defaultName;
		this.part = part;
		this.prefix = prefix;
		this.extension = extension;
		this.type = type;
		this.unique = unique;
		this.contentType = contentType;
	}
}
