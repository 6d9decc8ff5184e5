/*
 * A plain mutable holder: points and path data stay strings, beside the float coordinates, sizes
 * and radii, a transform, a clip path and marker nodes.
 */
package svg;

import app.core.ClipPath;
import app.core.Transform;

/**
 * The geometry attributes of an SVG shape element.
 */
public class ShapeAttributes
{
	public String points;
	public String pathData;
	public float x;
	public float y;
	public float x2;
	public float y2;
	public float rx;
	public float ry;
	public float width;
	public float height;
	public Transform transform;
	public ClipPath clipPath;
	public SvgNode markerStart;
	public SvgNode markerEnd;
}
