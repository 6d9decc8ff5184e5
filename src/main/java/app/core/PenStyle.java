package app.core;

/**
 * The pen selected in a drawing state.
 */
public class PenStyle extends Border {
    public PenStyle(PathCurve curve, float width) {
        super(curve, width);
    }
}
