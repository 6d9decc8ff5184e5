package svg;

import java.util.ArrayList;
import java.util.Comparator;

public final class ShapeSorter
{
	/**
	 * Orders shapes by shape id; shapes without one come first.
	 */
	public static void sort(ArrayList<ShapeNode> shapes)
	{
		shapes.sort(Comparator.comparingInt(shape -> shape instanceof ShapeElement ? ((ShapeElement) shape).getShapeId() : 0));
	}
}
