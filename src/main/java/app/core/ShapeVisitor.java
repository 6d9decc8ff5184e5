/*
 * Callbacks for drawing shapes and rectangles into a layout, plus boolean hooks that take stroke
 * pens and fill paths.
 */
package app.core;

public interface ShapeVisitor {
    void attachTarget(LayoutNode parent);

    void drawShape(Item shape);

    void drawRectangle(Entry rect);

    void onShapeChanged(LayoutNode shape);

    boolean applyStroke(Pen pen);

    boolean acceptStroke(Pen pen);

    boolean acceptFill(CurveCursor path);

    boolean fillPath(CurvePath path);
}
