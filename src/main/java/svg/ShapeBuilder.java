package svg;

import app.core.Border;
import app.core.ClipPath;
import app.core.Item;
import app.core.LayoutNode;
import app.core.Paint;
import app.core.PathCurve;
import app.core.PointArray;

/**
 * Builds the items of a shape: setup starts an item on the canvas with the current fill and
 * stroke, and addPath adds polygons to it.
 */
public class ShapeBuilder
{
	public Paint fill;
	public Border stroke;
	public Item current;

	/**
	 * The given stroke and fill are used where no current one is set.
	 */
	public void setup(LayoutNode canvas, Border stroke, Paint fill)
	{
		current = new Item();
		current.pen = current.border = this.stroke != null ? this.stroke : stroke;
		Paint paint = this.fill != null ? this.fill : fill;
		current.fill = current.brush = (PathCurve)paint;
		canvas.add(current);
	}

	/**
	 * An outline is closed back to its first point.
	 */
	public void addPath(PointArray points, boolean outline)
	{
		long[] figure = points.toArray();
		current.geometry.figures.add(outline && figure.length > 0 ? ClipPath.close(figure) : figure);
	}
}
