package svg;

/**
 * A math node of a document: mathObject, also named properties, holds its object properties.
 */
public class ElementContext extends ParentNode
{
	public Document document;
	public SymbolAtom mathObject;
	public SymbolAtom properties;

	public ElementContext(Document document, SymbolAtom mathObject)
	{
		this.document = document;
		this.mathObject = mathObject;
		this.properties = mathObject;
	}
}
