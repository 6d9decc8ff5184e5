/*
 * Holds three path points and computes their axis-aligned bounding box.
 */
package app.core;

public final class PointTriple
{
	public PathPoint pointA;
	public PathPoint pointB;
	public PathPoint pointC;
	
	/**
	 * @param pointA
	 * @param pointB
	 * @param pointC
	 */
	public PointTriple(PathPoint pointA, PathPoint pointB, PathPoint pointC) {
		this.pointA = pointA;
		this.pointB = pointB;
		this.pointC = pointC;
	}

	/** Bounding rectangle of the three points */
	public final Rect2 computeBounds() {
		// Each packed position holds x as float bits in its low 32 bits, with y read through
		// FloatMath.unpackY. The bounds take the minimum and maximum of each axis; for example, x
		// values 1, 5 and 3 give left 1 and right 5.
		Rect2 bbox = Rect2.fromBounds(
				MathUtil.minOf(Float.intBitsToFloat((int)pointA.position), Float.intBitsToFloat((int)pointB.position), Float.intBitsToFloat((int)pointC.position)),
				MathUtil.minOf(FloatMath.unpackY(pointA.position), FloatMath.unpackY(pointB.position), FloatMath.unpackY(pointC.position)),
				MathUtil.maxOf(Float.intBitsToFloat((int)pointA.position), Float.intBitsToFloat((int)pointB.position), Float.intBitsToFloat((int)pointC.position)),
				MathUtil.maxOf(FloatMath.unpackY(pointA.position), FloatMath.unpackY(pointB.position), FloatMath.unpackY(pointC.position)));
		return bbox;
	}
}
