/*
 * Adds rectangle, arc and two-point line helpers to PathBuilder; fromRect builds a closed
 * four-corner figure that starts at the top-left corner.
 */
package app.core;

public class PathFigure extends PathBuilder {
    public static PathFigure fromRect(Rect2 rect) {
        PathFigure figure = new PathFigure();
        figure.addPolygon(new PointArray(PathUtils.getRectCorners(rect), false));
        figure.closed = true;
        return figure;
    }

    public void addArc(ArcRange arc) {
        addSegment(arc);
    }

    public void lineTo(long from, long to) {
        lineTo(from);
        lineTo(to);
    }
}
