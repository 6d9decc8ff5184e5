/*
 * Lays out its children in two passes. The first measures each child to find the widest. The
 * second stacks the children downward and aligns each one within that width. The height leaves out
 * the final gap, and the baseline is half the height.
 */
package svg;

import app.core.Rect2;
import java.util.ArrayList;

/**
 * Parts stacked top to bottom with gap between them; alignment 0 centers an item, 1 puts it at
 * the left and 2 at the right.
 */
public class VerticalStackNode extends FractionPart
{
	public float gap;
	public final ArrayList<Integer> alignments = new ArrayList<>();

	public VerticalStackNode(LayoutContext layoutContext, ElementContext element)
	{
		super(layoutContext, element);
	}

	public void addItem(FractionPart item, int alignment)
	{
		addChild(item);
		alignments.add(alignment);
	}

	@Override
	public void layoutChildren()
	{
		float width = 0.0F;
		for (FractionPart child : children)
		{
			child.measure();
			width = Math.max(width, child.bounds.width);
		}
		float y = 0.0F;
		for (int i = 0; i < children.size(); i++)
		{
			FractionPart child = children.get(i);
			// Items added through addChild instead of addItem have no alignment entry and are
			// centered.
			int alignment = i < alignments.size() ? alignments.get(i) : 0;
			// Any alignment other than 1 or 2 centers. For width 10 and child width 4, x is 0 at
			// the left, 6 at the right and 3 centered.
			float x = alignment == 1 ? 0.0F : alignment == 2 ? width - child.bounds.width : (width - child.bounds.width) / 2.0F;
			child.bounds = new Rect2(x + child.offsetX, y + child.offsetY, child.bounds.width, child.bounds.height);
			y += child.bounds.height + gap;
		}
		float height = children.isEmpty() ? 0.0F : y - gap;
		bounds = new Rect2(bounds.x, bounds.y, width, height);
		baseline = height / 2.0F;
	}
}
