/*
 * Subclasses turn a FillReference into the PathCurve paint it refers to.
 */
package app.core;

public abstract class FillResolver {
    public abstract PathCurve resolve(FillReference reference);
}
