package svg;

import app.core.Color2;
import app.core.Fill;
import app.core.FloatMath;
import app.core.ItemSpec;
import app.core.LayoutNode;
import app.core.Rect2;
import app.core.Transform;
import core.TextFont;
import java.util.ArrayList;

/**
 * The text of a data label broken into lines: node holds the lines, bounds their box with the
 * insets, and wrapped tells whether a paragraph had to be broken. Sizes are in EMUs.
 */
public class LabelLayout
{
	public LayoutNode node;
	public Rect2 bounds;
	public boolean wrapped;

	/**
	 * Lines break at spaces to fit the label width less the insets; a non-empty bounds gives the
	 * width instead of the painter's limit. Without fonts the text is measured at half the font
	 * size a character, and no text is drawn.
	 */
	public static LabelLayout layout(ChartGroup group, LabelPainterArgs args, RenderContext2 context, Rect2 bounds, int left, int right, int top, int bottom)
	{
		float fontSize = (float)args.shape.getTextStyle().getFontSize().toPoints() * 12700f;
		TextFont font = context.fonts == null ? null : context.fonts.createFont("Calibri", fontSize, 0);
		float lineHeight = font != null ? font.getLineBottom() : fontSize * 1.2f;
		float maxWidth = (bounds.isEmpty() ? args.maxWidth : bounds.width) - left - right;
		LabelLayout result = new LabelLayout();
		ArrayList<String> lines = new ArrayList<>();
		for (String paragraph : (group == null ? "" : group.getText()).split("\n", -1))
		{
			String line = "";
			for (String word : paragraph.split(" "))
			{
				String longer = line.isEmpty() ? word : line + " " + word;
				if (!line.isEmpty() && maxWidth > 0f && width(longer, font, fontSize) > maxWidth)
				{
					lines.add(line);
					result.wrapped = true;
					line = word;
				}
				else
					line = longer;
			}
			lines.add(line);
		}
		result.node = new LayoutNode();
		result.node.transform = new Transform();
		Color2 color = args.fill != null && args.fill.fill instanceof Fill ? ((Fill)args.fill.fill).color : Color2.BLACK;
		float width = 0f;
		for (int i = 0; i < lines.size(); i++)
		{
			String line = lines.get(i);
			float lineWidth = width(line, font, fontSize);
			width = Math.max(width, lineWidth);
			if (font != null && !line.isEmpty())
				result.node.add(new ItemSpec(font, color, Color2.NONE, FloatMath.pack(left, top + i * lineHeight + font.getAscent()), line, FloatMath.pack(lineWidth, lineHeight), 0f, false));
		}
		result.bounds = new Rect2(0f, 0f, width + left + right, lines.size() * lineHeight + top + bottom);
		return result;
	}

	public static float width(String text, TextFont font, float fontSize)
	{
		return font != null ? font.getStringWidth(text) : text.length() * fontSize / 2f;
	}
}
