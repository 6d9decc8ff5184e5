/*
 * Visiting calls visitShape once; unlike RowNode it never calls super.accept.
 */
package app.core;

public class ShapeNode extends DrawableNode {
    @Override
    public void accept(Base visitor) {
        visitor.visitShape(this);
    }
}
