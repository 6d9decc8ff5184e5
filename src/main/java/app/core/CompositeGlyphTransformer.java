/*
 * Collects contours on a stack while passing their vectors through one matrix. begin must run
 * first to create the stack; transformComponent then pushes a contour, appendPoint opens an empty
 * point list on the top contour, and addPoint transforms a point into that list.
 */
package app.core;

import java.util.Objects;

public final class CompositeGlyphTransformer extends Transformer
{
	public Matrix2 transform;
	public TypedItemList stack;

	/**
	 * Transforms the contour's vector by the matrix without its translation
	 * and adds a copy of the contour to the stack.
	 */
	@Override
	public final void transformComponent(Contour contour)
	{
		Matrix2 transform = this.transform;
		Vector2 origin = contour.normal;

		Objects.requireNonNull(origin);
		Vec3 op = transform.apply(new Vec3());
		Vec3 ip = transform.apply(new Vec3(origin.x, origin.y, origin.z));
		// Subtracting the image of the zero vector cancels the translation: with a shift of (5, 0,
		// 0), op is that shift and the difference keeps only the linear part.
		origin.x = ip.x - op.x;
		origin.y = ip.y - op.y;
		origin.z = ip.z - op.z;
		origin.w = -1D;
		contour.normal.normalize();

		contour = new Contour(contour.normal, contour.kind, contour.style, contour.color, contour.width);
		stack.addByType(contour);
	}

	@Override
	public final void appendPoint(PointList points)
	{
		Contour contour = (Contour) stack.get(stack.size() - 1);
		points = new PointList(points.mode);
		contour.add(points);
	}

	public CompositeGlyphTransformer(Matrix2 transform)
	{
		super(0);
		this.transform = transform;
	}

	@Override
	public final void addPoint(Vec3 target)
	{
		Vec3 t = transform.apply(target);
		Contour contour = (Contour) stack.get(stack.size() - 1);
		PointList glyphPoints = (PointList) contour.get(contour.size() - 1);
		glyphPoints.add(t);
	}

	@Override
	public final void begin(TypedItemList tree)
	{
		this.stack = new TypedItemList();
	}
}
