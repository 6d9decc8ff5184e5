package svg;

import app.core.ClipPath;
import app.core.Item;
import app.core.LayoutNode;
import app.core.Paint;
import app.core.RenderSettings;
import java.util.HashMap;

/**
 * The state of rendering one SVG document: its elements by id, the paints built from them and
 * the groups being filled.
 */
public class RenderSession extends app.core.RenderSession implements WarningSink
{
	public final FontFactory fontFactory;
	public final HashMap<String, SvgNode> elements = new HashMap<>();
	public final HashMap<String, Paint> paintCache = new HashMap<>();
	public SvgNode viewport;

	public RenderSession(RenderSettings settings, float dpi, int quality, FontFactory fontFactory)
	{
		super(settings, dpi, quality);
		this.fontFactory = fontFactory;
	}

	public void beginGroup(boolean attached)
	{
		createLayout(attached);
	}

	public void endGroup()
	{
		finishLayout();
	}

	public LayoutNode currentFrame()
	{
		return layouts.peek();
	}

	@Override
	public void warn(int level, String message)
	{
		log(level, message);
	}

	/**
	 * The element with the id, which may start with #.
	 */
	public SvgNode findElement(String id)
	{
		return elements.get(id.startsWith("#") ? id.substring(1) : id);
	}

	public SvgNode findMarker(String id)
	{
		return findElement(id);
	}

	/**
	 * The outlines of the shapes inside the clipPath element with the id.
	 */
	public ClipPath findClipPath(String id)
	{
		SvgNode node = findElement(id);
		if (node == null)
			return null;
		ClipPath clip = new ClipPath();
		for (SvgNode child : node.children)
		{
			Item item = ShapeConverter.readShape(this, child);
			if (item != null)
				clip.figures.addAll(item.geometry.figures);
		}
		return clip;
	}

	/**
	 * Takes a clip-path value such as url(#clip).
	 */
	public ClipPath getClipPath(String value)
	{
		int start = value.indexOf('#');
		int end = value.indexOf(')');
		return findClipPath(value.substring(start + 1, end > start ? end : value.length()).trim());
	}
}
