package app.core;

/**
 * Visitor of the curves of a geometry; returning false stops the walk.
 */
public interface CurveVisitor {
    boolean visitCurve(CurveCursor curve);

    boolean visitPath(CurvePath path);
}
