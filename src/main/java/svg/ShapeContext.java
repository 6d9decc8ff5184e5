package svg;

import app.core.LayoutNode;

/**
 * Where shapes are drawn: the canvas and the offset every path is moved by, the document and the
 * type of source they come from, and the painter that draws their lines.
 */
public class ShapeContext
{
	public LayoutNode canvas = new LayoutNode();
	public float offsetX;
	public float offsetY;
	public Document document;
	public final SourceType type = new SourceType();
	public final ShapePainter painter = new ShapePainter();

	public ShapePainter getPainter()
	{
		return painter;
	}

	public static class SourceType
	{
		public int code;

		public int getCode()
		{
			return code;
		}
	}

	/**
	 * The width of the lines it draws in EMUs, and the offset it moves them by in points.
	 */
	public static class ShapePainter
	{
		public double lineWidth;
		public double offsetX;
		public double offsetY;

		public double getLineWidth()
		{
			return lineWidth;
		}

		public void setLineOffset(double offsetX, double offsetY)
		{
			this.offsetX = offsetX;
			this.offsetY = offsetY;
		}
	}
}
