package svg;

/**
 * A session of a factory in a layer, with the description of the element it serves.
 */
public class Session
{
	public final ElementFactory factory;
	public final ContextRef context;
	public final String description;

	public Session(ElementFactory factory, ContextRef context, String description)
	{
		this.factory = factory;
		this.context = context;
		this.description = description;
	}
}
