package svg;

/**
 * A node of a document tree: its node type (17 a group shape, 18 a shape) and its document.
 */
public interface DocumentNode
{
	int getNodeType();

	Document getDocument();
}
