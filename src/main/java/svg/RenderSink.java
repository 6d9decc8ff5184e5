/*
 * Declares what a rendering target receives: opening, closing and clearing, nested layers and
 * saved states, timed drawing against a clock, and paints, strokes, paths, clips, masks, filters,
 * text, images and shapes, plus getters and factories for clip, opacity, style, paints and
 * brushes.
 */
package svg;

import app.core.Clock;
import app.core.ImageSource;
import app.core.Node2;
import app.core.Parent;

public interface RenderSink
{
	void open();

	void close();

	void clear();

	void finish();

	boolean isEmpty();

	void beginLayer();

	void endLayer();

	void pushState();

	void popState();

	void drawAt(long time, Clock clock);

	void addPaint(PaintElement paint);

	void addStroke(PaintElement paint);

	void addPath(PathElement path);

	void addFill(LineElement line);

	void addOutline(LineElement line);

	void addClip(FilterElement filter);

	void addMask(FilterElement filter);

	void addFilter(FilterEffect filter);

	void addGroup(TextElement text);

	void addText(TextElement text);

	void addImage(ImageSource image);

	void addShape(ShapeElement shape);

	Parent getClipPath();

	Parent getOpacity();

	Node2 getStyle();

	Paint createPaint();

	Paint createBrush(FloatLayout layoutParams);
}
