package svg;

import java.util.ArrayList;

/**
 * An SVG element, or a text content node when name is empty. tag is the element name the shape
 * converter matches; pendingSpan holds whitespace that still has to become a space span.
 */
public class SvgNode extends AttrSource
{
	public String name = "";
	public String tag = "";
	public String text = "";
	public String pendingSpan;
	public SvgNode parent;
	public final ArrayList<SvgNode> children = new ArrayList<>();
	public final SvgStyle style = new SvgStyle();
	public ShapeAttributes shapeAttributes;
	public GradientAttributes gradientAttributes;
	public double pixelWidth;
	public double pixelHeight;

	public String getAttributeValue(String name)
	{
		return attributes.get(name);
	}

	/**
	 * Also sets the CSS property of the same name, so presentation attributes take part in
	 * styling.
	 */
	public void setAttribute(String name, String value)
	{
		attributes.put(name, value);
		if (value != null)
			style.attributes.add(new Attribute(name, StyleValue.parse(value)));
	}

	public String getId()
	{
		return getAttribute("id", "");
	}

	public SvgNode getParent()
	{
		return parent;
	}

	public Iterable<SvgNode> getChildNodes()
	{
		return children;
	}

	public SvgNode getFirstChild()
	{
		return children.isEmpty() ? null : children.get(0);
	}

	public boolean isTextRoot()
	{
		return name.isEmpty();
	}
}
