package svg;

import app.core.LayoutNode;
import app.core.Rect2;

/**
 * The text of a shape: its paragraphs, insets and styles, whether it wraps or shrinks to fit, and
 * the bounds autoFit gives it.
 */
public class TextFrame
{
	public final ElementList paragraphs = new ElementList();
	public final BoundsRect insets = new BoundsRect();
	public ShapeNode owner;
	public AutoFit autoFit;
	public LayoutBuilder layoutBuilder;
	public GuideValues bodyStyle;
	public GuideValues listStyle;
	public boolean wrap = true;
	public boolean fit;

	public ElementList getParagraphs()
	{
		return paragraphs;
	}

	public ElementList getLayout()
	{
		return paragraphs;
	}

	public BoundsRect getInsets()
	{
		return insets;
	}

	public GuideValues getBodyStyle()
	{
		return bodyStyle;
	}

	public GuideValues getListStyle()
	{
		return listStyle;
	}

	public boolean wrapsText()
	{
		return wrap;
	}

	public boolean fitsText()
	{
		return fit;
	}

	public void setWrap(boolean wrap)
	{
		this.wrap = wrap;
	}

	public static class AutoFit
	{
		public Rect2 bounds = Rect2.EMPTY;
	}

	/**
	 * Lays out the text of a text box.
	 */
	public interface LayoutBuilder
	{
		LayoutNode build();
	}
}
