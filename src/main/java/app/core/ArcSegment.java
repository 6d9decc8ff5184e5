/*
 * An ArcRange made through the bounds-and-angles constructor only.
 */
package app.core;

public final class ArcSegment extends ArcRange {
    public ArcSegment(Rect2 bounds, double startAngle, double sweepAngle) {
        super(bounds, startAngle, sweepAngle);
    }
}
