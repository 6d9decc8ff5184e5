package svg;

import app.core.FieldCodec;
import app.core.FloatMath;
import app.core.PathUtils;
import app.core.Rect2;
import java.util.ArrayList;

/**
 * Draws the series view of a chart group into a viewport and collects the data labels of what it
 * draws.
 */
public abstract class RenderNode
{
	public final Parent owner;
	public final ArrayList<DataLabel> children = new ArrayList<>();
	public ChartContext context;

	public RenderNode(Parent owner)
	{
		this.owner = owner;
	}

	public abstract void render(Viewport viewport, RenderContext2 context);

	public ChartView getChartView()
	{
		return owner.getSourceView();
	}

	public void addChild(DataLabel label)
	{
		if (label != null)
			children.add(label);
	}

	public float toPixels(double points)
	{
		return FieldCodec.toPx(points);
	}

	public static Rect2 rectAt(long center, float radiusX, float radiusY)
	{
		return new Rect2(Float.intBitsToFloat((int) center) - radiusX, FloatMath.getY(center) - radiusY, radiusX * 2, radiusY * 2);
	}

	/**
	 * The sweep of each node's slice out of 360 degrees, in proportion to its weight. Each slice ends
	 * where the running total puts it, so the sweeps from start add up to a full turn. An empty
	 * circle gets no slices.
	 */
	public static double[] distribute(double start, Node[] nodes, double total, Rect2 circle)
	{
		double[] sweeps = new double[nodes.length];
		if (circle.isEmpty() || total <= 0)
			return sweeps;
		double sum = 0;
		double previous = start;
		for (int i = 0; i < nodes.length; i++)
		{
			sum += CircularTreeRenderer.sumWeights(new Node[] { nodes[i] });
			double end = start + sum / total * 360.0;
			sweeps[i] = end - previous;
			previous = end;
		}
		return sweeps;
	}

	/**
	 * The slice from start over sweep degrees of the ellipse with the given radii, centred in circle
	 * and kept inside plot.
	 */
	public static Segment createSegment(double start, double sweep, float radiusX, float radiusY, Style style, long textColor, Rect2 circle, Rect2 plot)
	{
		Rect2 ellipse = Rect2.intersect(rectAt(PathUtils.center(circle), radiusX, radiusY), plot);
		return new Segment(start, sweep, ellipse, style, textColor);
	}

	/**
	 * A pie slice: its angles, the bounds of its ellipse, and its format and text colour.
	 */
	public static final class Segment
	{
		public final double start;
		public final double sweep;
		public final Rect2 bounds;
		public final Style style;
		public final long textColor;

		public Segment(double start, double sweep, Rect2 bounds, Style style, long textColor)
		{
			this.start = start;
			this.sweep = sweep;
			this.bounds = bounds;
			this.style = style;
			this.textColor = textColor;
		}

		/**
		 * The ellipse bounds, shrunk about their centre when they do not fit in frame.
		 */
		public Rect2 fitTo(Rect2 frame)
		{
			float scale = Math.min(1.0F, Math.min(frame.width / bounds.width, frame.height / bounds.height));
			long center = PathUtils.center(bounds);
			return rectAt(center, bounds.width * scale / 2, bounds.height * scale / 2);
		}
	}
}
