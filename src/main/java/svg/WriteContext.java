package svg;

/**
 * Where output parts write their text, and the registry that keeps their state.
 */
public class WriteContext
{
	public final StringBuilder output = new StringBuilder();
	public IdAllocator registry;
}
