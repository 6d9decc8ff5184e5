/*
 * Groups child nodes under an optional transform and clip. accept calls enterGroup before the
 * inherited visit and leaveGroup after it, so a visitor sees the group open and close around it.
 * addAll, addChild and addItem route to the inherited add, while insertChild and removeChild edit
 * children and the parent links directly. size packs width and height as two floats.
 */
package app.core;

/**
 * A group of nodes with an optional transform and clip. size and printSetup are used when the
 * group is a page.
 */
public class LayoutNode extends PathData {
    public Transform transform;
    public ClipPath clip;
    public boolean hidden;
    public FontBase link;
    public Border style;
    public long size;
    public long printSetup;

    @Override
    public void accept(Base visitor) {
        visitor.enterGroup(this);
        super.accept(visitor);
        visitor.leaveGroup(this);
    }

    public void addAll(Iterable<? extends DrawableNode> nodes) {
        for (DrawableNode node : nodes) {
            add(node);
        }
    }

    public void addChild(DrawableNode node) {
        add(node);
    }

    public void addItem(DrawableNode node) {
        add(node);
    }

    public void insert(int index, DrawableNode node) {
        insertChild(index, node);
    }

    public void insertChild(int index, DrawableNode node) {
        // The parent is set so the child points back to this group; the index must lie between 0
        // and childCount, or ArrayList throws.
        node.parent = this;
        children.add(index, node);
    }

    public void removeChild(int index) {
        // remove returns the detached child, and its parent link is then cleared.
        children.remove(index).parent = null;
    }

    public int childCount() {
        return children.size();
    }

    public Parent getParent() {
        return parent;
    }

    public ClipPath getClipRegion() {
        return clip;
    }

    public float getWidth() {
        // The low 32 bits of size are read as float bits; for example a width of 1.0 is stored
        // there as 0x3F800000.
        return Float.intBitsToFloat((int) size);
    }

    public float getHeight() {
        return FloatMath.getY(size);
    }
}
