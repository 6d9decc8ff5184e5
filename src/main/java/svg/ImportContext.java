package svg;

/**
 * The document an import writes into.
 */
public class ImportContext
{
	public Document document;
}
