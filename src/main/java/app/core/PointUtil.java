package app.core;

public final class PointUtil {
    /**
     * The same coordinates on the given curve, which must equal the point's own.
     */
    public static CurvePoint importPoint(CurveParameters.Curve curve, CurvePoint point) {
        if (!curve.equals(point.curve))
            throw new IllegalArgumentException("Point must be on the same curve");
        return new CurvePoint(curve, point.x, point.y);
    }
}
