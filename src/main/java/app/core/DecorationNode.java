package app.core;

/**
 * Borders or backgrounds of a block; their children are visited only when the visitor accepts
 * them.
 */
public class DecorationNode extends LayoutNode {
    public boolean background;

    @Override
    public void accept(Base visitor) {
        if (background ? visitor.visitBackgrounds(this) : visitor.visitBorders(this)) {
            super.accept(visitor);
        }
    }
}
