/*
 * Holds two knot lists and a packed join point that is valid only when hasJoinPoint is set.
 */
package app.core;

public final class MergeResult {
    public KnotList first;
    public KnotList second;
    public boolean hasJoinPoint;
    public long joinPoint;
}
