package svg;

import app.core.Item;
import app.core.LayoutNode;
import app.core.Rect2;
import app.core.Transform;

public final class LabelUtil
{
	/**
	 * The height of a line of the label's text, in EMUs.
	 */
	public static float labelHeight(LabelShape shape, RenderContext2 context)
	{
		return (float)shape.getTextStyle().getFontSize().toPoints() * 12700f * 1.2f;
	}

	/**
	 * The legend key drawn before a label: a square as high as the key's font size, in EMUs, but
	 * never higher than the label line, filled in the colours of the series or point.
	 */
	public static TextLayout layoutText(Parent chart, int keyIndex, ColorTable colors, float height, double fontSize, RenderContext2 context)
	{
		float size = Math.min((float)fontSize * 12700f, height);
		Item key = Item.fromRect(new Rect2(0f, 0f, size, size));
		Painter.applyFill(key, colors.getValue(), keyIndex < chart.getSeries().size() ? chart.getSeries().get(keyIndex).getStyle() : null, keyIndex);
		TextLayout block = new TextLayout(null, null);
		block.node = new LayoutNode();
		block.node.transform = new Transform();
		block.node.add(key);
		block.height = size;
		return block;
	}
}
