package svg;

/**
 * A constraint on an edge of its owner; applied after all other constraints.
 */
public final class EdgeConstraint extends Constraint
{
}
