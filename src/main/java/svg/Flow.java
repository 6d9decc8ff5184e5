package svg;

import app.core.Border;
import app.core.Context2;
import app.core.Fill;
import app.core.FloatMath;
import app.core.GlyphOutlines;
import app.core.Item;
import app.core.Rect2;
import app.core.TextLayout;
import app.core.Theme;
import app.core.Transform;
import java.util.ArrayList;

/**
 * Lays text out as glyph outlines in one font, filled and outlined as given; the theme scales
 * the outline width.
 */
public class Flow
{
	public final TextLayout font;
	public final Border border;
	public final Fill fill;
	public final Theme theme;
	public final Context2 context;

	public Flow(TextLayout font, Border border, Fill fill, Theme theme, Context2 context)
	{
		this.font = font;
		this.border = border;
		this.fill = fill;
		this.theme = theme;
		this.context = context;
	}

	/**
	 * One item per glyph, starting at origin on the baseline. Lines end at line feeds and, with a
	 * positive maxWidth, before a glyph that would pass it; they are lineSpacing line heights
	 * apart. Each line is aligned within the widest line, or minWidth if wider: alignment 0
	 * centres it, 1 aligns it right, others left. fillOnly leaves out the outline, stroked
	 * outlines the glyphs and background puts a filled box behind the text.
	 */
	public Item[] layoutText(String text, long origin, float lineSpacing, int alignment, float minWidth, float maxWidth, boolean fillOnly, boolean stroked, boolean background)
	{
		GlyphRun[] runs = font.layoutGlyphs(text, 0f);
		GlyphOutlines outlines = new GlyphOutlines(font, runs, context);
		float left = Float.intBitsToFloat((int)origin);
		float baseline = FloatMath.getY(origin);
		float lineHeight = font.getLineBottom() * lineSpacing;
		ArrayList<ArrayList<Item>> lines = new ArrayList<>();
		ArrayList<Float> widths = new ArrayList<>();
		ArrayList<Item> line = new ArrayList<>();
		float x = 0f;
		for (GlyphRun run : runs)
		{
			GlyphPosition position = run.positions[0];
			float advance = font.toPixels(position.advance);
			boolean feed = run.codePoints[0] == '\n';
			if (feed || maxWidth > 0f && x > 0f && x + advance > maxWidth)
			{
				lines.add(line);
				widths.add(x);
				line = new ArrayList<>();
				x = 0f;
				if (feed)
					continue;
			}
			Item glyph = outlines.glyphCache.get(position.glyphId);
			if (glyph != null)
			{
				Item placed = glyph.copy();
				placed.transform = new Transform();
				placed.transform.translate(left + x, baseline + lines.size() * lineHeight);
				placed.fill = placed.brush = fill;
				if (stroked && !fillOnly && border != null)
				{
					placed.pen = placed.border = border.copy();
					placed.pen.width *= theme.getScale();
				}
				line.add(placed);
			}
			x += advance;
		}
		lines.add(line);
		widths.add(x);
		float width = minWidth;
		for (float w : widths)
			width = Math.max(width, w);
		ArrayList<Item> items = new ArrayList<>();
		if (background)
			items.add(Item.fromRect(new Rect2(left, baseline - font.getAscent(), width, lines.size() * lineHeight)));
		for (int i = 0; i < lines.size(); i++)
		{
			float shift = (width - widths.get(i)) * (alignment == 0 ? 0.5f : alignment == 1 ? 1f : 0f);
			for (Item item : lines.get(i))
			{
				item.transform.translate(shift, 0f, 1);
				items.add(item);
			}
		}
		if (background)
			items.get(0).fill = items.get(0).brush = fill;
		return items.toArray(new Item[0]);
	}
}
