package svg;

import app.core.Color2;
import app.core.Fill;
import app.core.Item;
import app.core.LinearGradient;
import app.core.MathUtil;
import app.core.PathCurve;
import app.core.Rect2;
import app.core.Transform;

/**
 * The 3D look of the bars of one series: outerTransform moves a bar back to the series' depth
 * slot, innerTransform from its front face to its back face. The depth is a percentage of the
 * category width, and depth runs up and to the right at 45 degrees.
 */
public class BarShape
{
	public final ChartView series;
	public final RenderContext2 context;
	public final Transform outerTransform = new Transform();
	public final Transform innerTransform = new Transform();

	public BarShape(PlotArea plot, ChartView series, RenderContext2 context, int slot, Integer depthPercent)
	{
		this.series = series;
		this.context = context;
		float category = (plot.horizontal ? plot.bounds.height : plot.bounds.width) / Math.max(1, plot.categoryCount);
		float step = category * (depthPercent == null ? 100 : depthPercent) / 100f * 0.70710677f;
		innerTransform.translate(step, -step);
		outerTransform.translate(step * slot, -step * slot);
	}

	public long project(long point)
	{
		return outerTransform.transformPoint(point);
	}

	public Style getStyle()
	{
		return series.getStyle();
	}

	/**
	 * A face of a bar in the format of the point, its colour at tintPercent of full brightness;
	 * only an outlined face keeps the line.
	 */
	public Item createFace(long[] points, boolean outlined, int pointIndex, float tintPercent)
	{
		Item face = Item.create(points, true, true);
		Painter.applyFill(face, series.getFormat(pointIndex), getStyle(), series.id);
		face.fill = face.brush = tint(face.brush, tintPercent);
		if (!outlined)
			face.pen = face.border = null;
		return face;
	}

	public static boolean isFlat(Rect2 rect)
	{
		return MathUtil.isNearZeroF(rect.width) || MathUtil.isNearZeroF(rect.height);
	}

	/**
	 * A solid brush becomes a gradient across the bounds that darkens to half brightness, down
	 * the bounds when vertical; other brushes stay as they are.
	 */
	public static PathCurve shade(PathCurve brush, boolean vertical, Rect2 bounds)
	{
		if (!(brush instanceof Fill))
			return brush;
		LinearGradient gradient = new LinearGradient();
		gradient.bounds = bounds;
		gradient.startColor = ((Fill)brush).color;
		gradient.endColor = scale(gradient.startColor, 50f);
		if (vertical)
		{
			gradient.transform = new Transform();
			gradient.transform.rotate(90f);
		}
		return gradient;
	}

	public static PathCurve tint(PathCurve brush, float percent)
	{
		return brush instanceof Fill ? new Fill(scale(((Fill)brush).color, percent)) : brush;
	}

	public static Color2 scale(Color2 color, float percent)
	{
		int argb = color.argb;
		int r = Math.round((argb >> 16 & 0xFF) * percent / 100f);
		int g = Math.round((argb >> 8 & 0xFF) * percent / 100f);
		int b = Math.round((argb & 0xFF) * percent / 100f);
		return new Color2(argb & 0xFF000000 | Math.min(r, 255) << 16 | Math.min(g, 255) << 8 | Math.min(b, 255));
	}
}
