package svg;

import app.core.Color2;
import app.core.Item;
import app.core.MeasuredFont;
import app.core.Rect2;
import app.core.Resources;
import java.util.ArrayList;

/**
 * The layout box of a math element: its children laid out in a row on a common baseline, and
 * the shapes drawn with them. node and graphics name element and shapes.
 */
public class FractionPart
{
	/**
	 * Font size of a part; an em is as wide as the font size.
	 */
	public static final class Metrics
	{
		public float fontSize;

		public Metrics(float fontSize)
		{
			this.fontSize = fontSize;
		}

		public float getSize()
		{
			return fontSize;
		}

		public float getEmSize()
		{
			return fontSize;
		}
	}

	public static final int[] SCRIPT_TYPES = { 24, 25, 27, 28, 29 };
	public static final float SCRIPT_SCALE = 0.7F;

	public LayoutContext layoutContext;
	public ElementContext element;
	public ElementContext node;
	public Document document;
	public FractionPart parent;
	public final ArrayList<FractionPart> children = new ArrayList<>();
	public final ArrayList<Item> shapes = new ArrayList<>();
	public final ArrayList<Item> graphics = shapes;
	public Metrics metrics;
	public Color2 color = Color2.BLACK;
	public Rect2 bounds = Rect2.EMPTY;
	public float baseline;
	public float offsetX;
	public float offsetY;
	public float minAscent;
	public float minDescent;
	public float spaceBefore;
	public float spaceAfter;
	public boolean slot;
	public boolean measured;

	public FractionPart(LayoutContext layoutContext, ElementContext element)
	{
		this.layoutContext = layoutContext;
		this.element = element;
		this.node = element;
		this.document = element.document;
		this.metrics = new Metrics(document.settings.mathFontSize);
	}

	/**
	 * A slot of its parent, such as a numerator, that only holds the parts added to it.
	 */
	public FractionPart(LayoutContext layoutContext, ElementContext element, byte unused)
	{
		this(layoutContext, element);
		slot = true;
	}

	public void addChild(FractionPart child)
	{
		child.parent = this;
		child.color = color;
		if (child.isSmall())
		{
			child.metrics = new Metrics(metrics.fontSize * SCRIPT_SCALE);
		}
		children.add(child);
	}

	public void addFractionPart(FractionPart child)
	{
		addChild(child);
	}

	public Metrics getMetrics()
	{
		return metrics;
	}

	public float getAscent()
	{
		return baseline;
	}

	public float getFontSize()
	{
		return metrics.fontSize;
	}

	public String getFontName()
	{
		return document.settings.mathFontName;
	}

	public Resources getResources()
	{
		return document.resources;
	}

	public MeasuredFont getFont()
	{
		return ((FontFactory) getResources()).getFont(getFontName(), getFontSize(), 0);
	}

	public Color2 getColor()
	{
		return color;
	}

	/**
	 * A length given for a 12 point font, at the font size of this part.
	 */
	public float scaled(float value)
	{
		return value * metrics.fontSize / 12.0F;
	}

	public FractionPart findAncestor(int objectType)
	{
		for (FractionPart part = parent; part != null; part = part.parent)
		{
			if (part.element.mathObject.getObjectType() == objectType)
			{
				return part;
			}
		}
		return null;
	}

	public boolean hasAncestorOfType(int[] objectTypes)
	{
		for (int objectType : objectTypes)
		{
			if (findAncestor(objectType) != null)
			{
				return true;
			}
		}
		return false;
	}

	public boolean isSmall()
	{
		return hasAncestorOfType(SCRIPT_TYPES);
	}

	/**
	 * Inline unless the part is in a math paragraph (type 1).
	 */
	public boolean isInline()
	{
		return findAncestor(1) == null;
	}

	public boolean isEmpty()
	{
		return children.isEmpty();
	}

	public boolean isSplittable()
	{
		return !slot;
	}

	public void setMinimumExtent(FractionPart part, float ascent, float descent)
	{
		part.minAscent = ascent;
		part.minDescent = descent;
	}

	public void placeChild(FractionPart child, float x, float y)
	{
		child.offsetX = x;
		child.offsetY = y;
	}

	public void offsetBy(float dx, float dy)
	{
		offsetX += dx;
		offsetY += dy;
	}

	public void setMargins(float left, float right)
	{
		bounds = new Rect2(bounds.x - left, bounds.y, bounds.width + left + right, bounds.height);
	}

	/**
	 * Lays the part out once and then keeps its size; the minimum extents grow it.
	 */
	public void measure()
	{
		if (measured)
		{
			return;
		}
		measured = true;
		layoutContents();
		if (baseline < minAscent)
		{
			float shift = minAscent - baseline;
			for (FractionPart child : children)
			{
				child.bounds = new Rect2(child.bounds.x, child.bounds.y + shift, child.bounds.width, child.bounds.height);
			}
			bounds = new Rect2(bounds.x, bounds.y, bounds.width, bounds.height + minAscent - baseline);
			baseline = minAscent;
		}
		if (bounds.height - baseline < minDescent)
		{
			bounds = new Rect2(bounds.x, bounds.y, bounds.width, baseline + minDescent);
		}
	}

	public void layoutContents()
	{
		prepareStart();
		layoutChildren();
		finishLayout();
	}

	public void prepareStart()
	{
	}

	public void finishLayout()
	{
	}

	/**
	 * Places the children in a row on a common baseline, after the leading space.
	 */
	public void layoutChildren()
	{
		float ascent = 0.0F;
		float descent = 0.0F;
		for (FractionPart child : children)
		{
			child.measure();
			ascent = Math.max(ascent, child.getAscent());
			descent = Math.max(descent, child.bounds.height - child.getAscent());
		}
		float x = spaceBefore;
		for (FractionPart child : children)
		{
			child.bounds = new Rect2(x + child.offsetX, ascent - child.getAscent() + child.offsetY, child.bounds.width,
					child.bounds.height);
			x += child.bounds.width;
		}
		bounds = new Rect2(bounds.x, bounds.y, x + spaceAfter, ascent + descent);
		baseline = ascent;
	}
}
