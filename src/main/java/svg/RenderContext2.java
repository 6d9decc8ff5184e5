package svg;

import app.core.FloatMath;
import app.core.LayoutNode;
import app.core.ObjectMap;
import app.core.Theme;
import app.core.TypedStack;

/**
 * Where a chart renders: the canvas with its layers by z order, the stack of nodes drawn into and
 * the stack of groups bars go to. height holds the packed chart size.
 */
public class RenderContext2
{
	public final LayoutNode canvas = new LayoutNode();
	public final ObjectMap<LayoutNode> layers = new ObjectMap<>(0);
	public final TypedStack<LayoutNode> stack = new TypedStack<>();
	public final TypedStack<LayoutNode> groups = new TypedStack<>();
	public final ChartCache cache = new ChartCache();
	public final RenderState state = new RenderState();
	public long height;
	public long units;
	public ChartHost host = new ChartHost();
	public Renderer renderer;
	public Theme theme = new Theme();
	public FontFactory fonts;

	public static class ChartCache
	{
		public float padding;
		public ChartCacheEntry entry;
		public LayoutNode source;
		public Theme theme = new Theme();

		public Theme getTheme()
		{
			return theme;
		}
	}

	public static class RenderState
	{
		public Frame frame = new Frame();
		public Style style = new Style();

		public Frame getFrame()
		{
			return frame;
		}

		public Style getStyle()
		{
			return style;
		}
	}

	public LayoutNode getCanvas()
	{
		return canvas;
	}

	/**
	 * The layer for the z order, created above the lower ones on first use.
	 */
	public LayoutNode acquireNode(int z)
	{
		LayoutNode layer = layers.get(z);
		if (layer == null)
		{
			layer = new LayoutNode();
			int position = 0;
			for (int key : layers.keySet())
				if (key < z)
					position++;
			layers.put(z, layer);
			canvas.insert(position, layer);
		}
		return layer;
	}

	public LayoutNode pushLayer(int z)
	{
		LayoutNode node = new LayoutNode();
		acquireNode(z).add(node);
		return node;
	}

	public LayoutNode createGroup(int z)
	{
		return pushLayer(z);
	}

	public LayoutNode getTarget()
	{
		return stack.isEmpty() ? canvas : stack.peek();
	}

	public void pop()
	{
		stack.pop();
	}

	public LayoutNode currentGroup()
	{
		return groups.isEmpty() ? getTarget() : groups.peek();
	}

	public void popGroup()
	{
		groups.pop();
	}

	/**
	 * Puts the group at index of the current group, or last when it has fewer children, and
	 * draws into it from now on.
	 */
	public void insertGroup(int index, LayoutNode group)
	{
		LayoutNode parent = currentGroup();
		parent.insert(Math.min(index, parent.children.size()), group);
		groups.push(group);
	}

	/**
	 * Leaves every node and group still open.
	 */
	public void finish()
	{
		stack.clear();
		groups.clear();
	}

	public float getWidth()
	{
		return Float.intBitsToFloat((int)height);
	}

	public boolean contains(long point)
	{
		float x = Float.intBitsToFloat((int)point);
		float y = FloatMath.getY(point);
		return x >= 0f && y >= 0f && x <= getWidth() && y <= FloatMath.getY(height);
	}
}
