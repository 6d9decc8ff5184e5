package svg;

/**
 * Refers to the layer a session works in.
 */
public class ContextRef
{
	public final Layer layer;

	public ContextRef(Layer layer)
	{
		this.layer = layer;
	}
}
