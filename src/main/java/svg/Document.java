package svg;

import app.core.Resources;

/**
 * The root of a document tree (node type 1). config holds the options it was loaded with,
 * settings its layout settings; the registries in listeners follow changes of its tree.
 */
public class Document extends DocumentModel
{
	public final ListenerList listeners = new ListenerList();
	public DocumentConfig config = new DocumentConfig();
	public DocumentConfig settings = new DocumentConfig();
	public Resources resources;
	public StyleRegistry bookmarks;
	public DocumentContext context;
	public boolean rotationApplied;

	public Document()
	{
		nodeType = 1;
	}

	public DocumentConfig getSettings()
	{
		return settings;
	}

	public boolean isRotationApplied()
	{
		return rotationApplied;
	}

	public StyleRegistry getBookmarks()
	{
		if (bookmarks == null)
		{
			bookmarks = new StyleRegistry(this);
		}
		return bookmarks;
	}

	public void accept(NodeVisitor visitor)
	{
		visit(this, visitor);
	}

	/**
	 * Visits the bookmark starts and ends under node; false once a visit returns other than 0.
	 */
	public static boolean visit(Node node, NodeVisitor visitor)
	{
		int action = 0;
		if (node instanceof PrimaryNode)
		{
			action = visitor.visitPrimary((PrimaryNode) node);
		}
		else if (node instanceof SecondaryNode)
		{
			action = visitor.visitSecondary((SecondaryNode) node);
		}
		if (action != 0)
		{
			return false;
		}
		if (node.children != null)
		{
			for (Node child : node.children)
			{
				if (!visit(child, visitor))
				{
					return false;
				}
			}
		}
		return true;
	}
}
