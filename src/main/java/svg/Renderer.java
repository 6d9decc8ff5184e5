package svg;

import app.core.ArcRange;
import app.core.Color2;
import app.core.Fill;
import app.core.FloatMath;
import app.core.Item;
import app.core.PathUtils;
import app.core.Rect2;

/**
 * Draws the parts of one series, such as pie slices, into the context; as a node it holds the
 * nodes it renders, with their style.
 */
public class Renderer extends Node
{
	public ChartView view;
	public RenderContext2 context;
	public Style style = new Style();
	public FormatBase format;
	public Document document;
	public DocumentConfig config;
	public ColorTable colors;
	public RenderRegion region;
	public long offset;
	public int seriesIndex;
	public boolean stroked;
	public boolean flipped;
	public boolean variant;
	public ShapeElement shape;
	public ChartContext chart;
	public GeometryData geometry;

	public Renderer(ChartView view, RenderContext2 context)
	{
		this.view = view;
		this.context = context;
	}

	/**
	 * The geometry of a chart's shape, drawn in the chart's context.
	 */
	public Renderer(ShapeElement shape, ChartContext chart, GeometryData geometry)
	{
		this.shape = shape;
		this.chart = chart;
		this.geometry = geometry;
	}

	/**
	 * A paragraph of the document, with the document's settings and the paragraph's style.
	 */
	public Renderer(Document document, DocumentConfig config, Style style)
	{
		this.document = document;
		this.config = config;
		this.style = style;
	}

	/**
	 * The colour of the series' line, black without one.
	 */
	public Color2 getColor()
	{
		Style format = colors != null ? colors.value : style;
		return format.line != null && format.line.curve instanceof Fill ? ((Fill)format.line.curve).color : Color2.BLACK;
	}

	/**
	 * Draws the slice of the ellipse in bounds from start through sweep degrees; a non-empty
	 * inner rectangle cuts out its middle.
	 */
	public void drawSlice(double start, double sweep, Rect2 bounds, Rect2 inner, int index)
	{
		ArcRange arc = new ArcRange(bounds, start, sweep);
		Item slice = new Item(PathUtils.createSector(bounds, arc.getStartPoint(), arc.getEndPoint()));
		if (!inner.isEmpty())
			slice.geometry.figures.addAll(PathUtils.createEllipse(inner).figures);
		slice.geometry.fillRule = 0;
		Painter.applyFill(slice, view.getFormat(index), view.getStyle(), view.id);
		context.getTarget().add(slice);
	}

	/**
	 * The direction from center to point in degrees, from 0 up to 360, clockwise from the x axis.
	 */
	public static double angleTo(long point, long center)
	{
		double angle = Math.toDegrees(Math.atan2(FloatMath.getY(point) - FloatMath.getY(center), Float.intBitsToFloat((int)point) - Float.intBitsToFloat((int)center)));
		return angle < 0d ? angle + 360d : angle;
	}

	/**
	 * Whether the point lies in the slice from start through sweep degrees of the ellipse with the
	 * radii, outside the inner ellipse.
	 */
	public static boolean isInsideArc(long point, long center, double start, double sweep, float radiusX, float radiusY, float innerX, float innerY)
	{
		double dx = Float.intBitsToFloat((int)point) - Float.intBitsToFloat((int)center);
		double dy = FloatMath.getY(point) - FloatMath.getY(center);
		if (dx * dx / (radiusX * radiusX) + dy * dy / (radiusY * radiusY) > 1d)
			return false;
		if (innerX > 0f && innerY > 0f && dx * dx / (innerX * innerX) + dy * dy / (innerY * innerY) < 1d)
			return false;
		double angle = sweep < 0d ? start - angleTo(point, center) : angleTo(point, center) - start;
		angle = (angle % 360d + 360d) % 360d;
		return angle <= Math.abs(sweep);
	}

	public static Rect2 rotateRect(Rect2 rect, double angle)
	{
		return PathUtils.rotateBounds(rect, (float)angle);
	}
}
