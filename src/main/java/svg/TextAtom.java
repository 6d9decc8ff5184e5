/*
 * A text run node of type 21 that keeps its document and style. The constructor without a style
 * gives a new default Style, and the named-style constructor leaves the document null.
 */
package svg;

/**
 * A run of text (node type 21) in a style, optionally named.
 */
public class TextAtom extends Atom
{
	public Document document;
	public String styleName;
	public Style style;

	public TextAtom(Document document, String text)
	{
		this(document, text, new Style());
	}

	public TextAtom(Document document, String text, Style style)
	{
		nodeType = 21;
		this.document = document;
		this.text = text;
		this.style = style;
	}

	public TextAtom(String text, String styleName, Style style)
	{
		this((Document) null, text, style);
		this.styleName = styleName;
	}

	public GuideValues getDisplay()
	{
		return runProperties;
	}
}
