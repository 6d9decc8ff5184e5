package app.core;

/**
 * Visitor of the figures of a path; a false return stops the walk.
 */
public interface PathVisitor {
    boolean applyOptions(SubPath figure);

    boolean canSegment(KnotEntry segment);

    boolean flatten(CurvePath path);

    boolean canEnd(SubPath figure);
}
