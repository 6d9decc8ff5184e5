package app.core;

/**
 * A row whose children are visited only when visitRow returns true.
 */
public class RowNode extends LayoutNode {
    @Override
    public void accept(Base visitor) {
        if (visitor.visitRow(this)) {
            super.accept(visitor);
        }
    }
}
