package svg;

import app.core.ClipPath;
import app.core.Color2;
import app.core.FloatMath;
import app.core.GradientStop;
import app.core.Item;
import app.core.LinearGradient;
import app.core.MatrixNode;
import app.core.PathCurve;
import app.core.PathUtils;
import app.core.PatternPaint;
import app.core.PatternShape;
import app.core.Rect2;
import app.core.SolidFill;
import app.core.Transform;

/**
 * Builds the geometry and paints of a shape. Formula values are DrawingML guide formulas; a
 * formula reference of -1 stands for the width and -2 for the height.
 */
public final class ShapeFactory
{
	/**
	 * The values of the shape's formulas for the packed float size, followed by the height and the
	 * width, so that references -1 and -2 count back from the end.
	 */
	public static int[] computeIndices(ShapeElement shape, long size)
	{
		FormulaSource[] sources = shape.getFormulaSources();
		if (sources == null)
			sources = new FormulaSource[0];
		int[] values = new int[sources.length + 2];
		float width = Float.intBitsToFloat((int) size);
		float height = FloatMath.getY(size);
		values[sources.length] = Math.round(height);
		values[sources.length + 1] = Math.round(width);
		for (int i = 0; i < sources.length; i++)
		{
			double[] a = new double[3];
			FormulaValue[] arguments = sources[i].arguments;
			for (int j = 0; j < arguments.length && j < 3; j++)
			{
				FormulaValue argument = arguments[j];
				if (!argument.isFormula)
					a[j] = argument.value;
				else
					a[j] = argument.value == -1 ? width : argument.value == -2 ? height : values[argument.value];
			}
			values[i] = (int) Math.round(evaluate(sources[i].operator, a[0], a[1], a[2]));
		}
		return values;
	}

	public static double evaluate(String operator, double a, double b, double c)
	{
		double unit = Math.PI / 10800000.0;
		switch (operator)
		{
			case "+-":
				return a + b - c;
			case "*/":
				return a * b / c;
			case "+/":
				return (a + b) / c;
			case "abs":
				return Math.abs(a);
			case "min":
				return Math.min(a, b);
			case "max":
				return Math.max(a, b);
			case "?:":
				return a > 0 ? b : c;
			case "mod":
				return Math.sqrt(a * a + b * b + c * c);
			case "sqrt":
				return Math.sqrt(a);
			case "pin":
				return b < a ? a : b > c ? c : b;
			case "at2":
				return Math.atan2(b, a) / unit;
			case "sin":
				return a * Math.sin(b * unit);
			case "cos":
				return a * Math.cos(b * unit);
			case "tan":
				return a * Math.tan(b * unit);
			case "cat2":
				return a * Math.cos(Math.atan2(c, b));
			case "sat2":
				return a * Math.sin(Math.atan2(c, b));
			default:
				return a;
		}
	}

	public static long[] buildPoints(PointDef[] segments, int[] values)
	{
		if (segments == null)
			return null;
		long[] points = new long[segments.length];
		for (int i = 0; i < segments.length; i++)
			points[i] = FloatMath.pack(resolve(segments[i].x, values), resolve(segments[i].y, values));
		return points;
	}

	public static float resolve(FormulaValue value, int[] values)
	{
		return value.isFormula ? values[value.value < 0 ? values.length + value.value : value.value] : value.value;
	}

	/**
	 * The bounds of the shape's points for the formula values; without points, the rectangle of
	 * its int-packed dimensions.
	 */
	public static Rect2 computeOffsets(ShapeElement shape, int[] values)
	{
		long[] points = buildPoints(shape.getSegments(), values);
		if (points == null || points.length == 0)
			return new Rect2(0, 0, (int) shape.getDimensions(), (int) (shape.getDimensions() >> 32));
		return PathUtils.boundsOf(points);
	}

	/**
	 * A closed rectangle over the int-packed dimensions.
	 */
	public static void applyDefaultGeometry(long dimensions, GeometryData geometry)
	{
		float width = (int) dimensions;
		float height = (int) (dimensions >> 32);
		geometry.commands = new ShapeDefinition[] { new ShapeDefinition(2, 0), new ShapeDefinition(0, 3), new ShapeDefinition(3, 1), new ShapeDefinition(4, 0) };
		geometry.points = new long[] { 0L, FloatMath.pack(width, 0f), FloatMath.pack(width, height), FloatMath.pack(0f, height) };
	}

	/**
	 * An 8 x 8 pattern from the first eight bytes, in the colour with the given opacity over the
	 * ARGB background.
	 */
	public static PathCurve createGradient(byte[] pattern, Color2 color, int background, float alpha)
	{
		PatternPaint paint = new PatternPaint();
		if (pattern != null)
			System.arraycopy(pattern, 0, paint.rows, 0, Math.min(pattern.length, 8));
		paint.foreground = new Color2((int) (alpha * 255), color);
		paint.background = new Color2(background);
		return paint;
	}

	public static PathCurve createSolidShape(Color2 color, double alpha)
	{
		return new SolidFill(new Color2((int) (alpha * 255), color));
	}

	/**
	 * Mirrors the pattern of a flipped shape, moved to the context's area when there is one.
	 */
	public static void applyPatternOffset(PatternShape pattern, ChartContext context)
	{
		Transform transform = pattern.getTransform();
		transform.scale(-1, 1, 1);
		if (context != null)
			transform.translate(context.area.x, context.area.y, 1);
	}

	/**
	 * Widens the transform about the rectangle's centre so the turned gradient still covers it.
	 */
	public static void rotateTransform(Transform transform, float angle, Rect2 rect)
	{
		Rect2 turned = PathUtils.rotateBounds(rect, angle);
		long center = PathUtils.center(rect);
		float x = Float.intBitsToFloat((int) center);
		float y = FloatMath.getY(center);
		transform.translate(-x, -y, 1);
		transform.scale(turned.width / rect.width, turned.height / rect.height, 1);
		transform.translate(x, y, 1);
	}

	public static boolean isEmpty(FillDefinition fill)
	{
		return fill.stops == null || fill.stops.length == 0;
	}

	/**
	 * Gives the gradient the stops of the shape's fill, running from the first stop's colour to the
	 * last.
	 */
	public static void attachShape(ShapeElement shape, LinearGradient gradient)
	{
		GradientStop[] stops = shape.getFill().stops;
		gradient.stops = stops;
		gradient.startColor = stops[0].color;
		gradient.endColor = stops[stops.length - 1].color;
	}

	/**
	 * A gradient from the outline of the painted item to center; before the item exists the outline
	 * is empty.
	 */
	public static PathCurve createTexture(ShapeElement shape, Item item, long center)
	{
		return createPathGradient(shape, item != null ? item.geometry : new ClipPath(), center);
	}

	/**
	 * A gradient from the edges of the rectangle of the packed size to its centre.
	 */
	public static PathCurve createImageShape(ShapeElement shape, long size)
	{
		float width = Float.intBitsToFloat((int) size);
		float height = FloatMath.getY(size);
		return createPathGradient(shape, ClipPath.fromRect(new Rect2(0, 0, width, height)), FloatMath.pack(width / 2, height / 2));
	}

	public static MatrixNode createPathGradient(ShapeElement shape, ClipPath outline, long center)
	{
		FillDefinition fill = shape.getFill();
		MatrixNode node = new MatrixNode(outline, center);
		if (isEmpty(fill))
		{
			node.tail = fill.getSource();
			node.children = new Color2[] { fill.getSource() };
		}
		else
		{
			node.tail = fill.stops[fill.stops.length - 1].color;
			node.children = new Color2[] { fill.stops[0].color };
		}
		return node;
	}
}
