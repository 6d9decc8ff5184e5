/*
 * A page in the layout tree with its size, margins and background; accept brackets the in-order
 * visit of its children between enterPage and leavePage.
 */
package app.core;

public final class PageNode extends LayoutNode {
    public Rect2 margins;
    public Color2 background;

    public PageNode(long size, Rect2 margins, Color2 background) {
        this.size = size;
        this.margins = margins;
        this.background = background;
    }

    @Override
    public void accept(Base visitor) {
        visitor.enterPage(this);
        for (int i = 0; i < children.size(); i++) {
            children.get(i).accept(visitor);
        }
        visitor.leavePage(this);
    }
}
