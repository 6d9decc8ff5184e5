package svg;

import app.core.AttributeIterator;
import java.util.ArrayList;

/**
 * The state of a document being read. readPart makes a part the node that what follows is read
 * into, until finishPart returns to the node before it.
 */
public class DocumentContext extends ReaderContext
{
	public boolean loadingPart;
	public String relationId;
	public AttributeIterator attributes;
	public Document document;
	public Node currentNode;
	public final ArrayList<Node> openNodes = new ArrayList<>();

	public Document getDocument()
	{
		return document;
	}

	public void readPart(HeaderFooterPart part)
	{
		openNodes.add(currentNode);
		currentNode = part;
	}

	public void finishPart()
	{
		currentNode = openNodes.remove(openNodes.size() - 1);
	}

	public void attachHeaderFooter(Node parent, HeaderFooterPart part)
	{
		((ParentNode) parent).addChild(part);
	}

	public void setRelationId(String relationId)
	{
		this.relationId = relationId;
	}
}
