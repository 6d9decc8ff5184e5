package app.core;

/**
 * Visitor of layout trees. Every method does nothing by default; subclasses override the ones
 * they need. Entering and leaving a group, and visiting an item or an entry, also reach the same
 * step under the names the copying and shape-drawing visitors use.
 */
public abstract class Base {
    public final int flags;

    public Base(int flags) {
        this.flags = flags;
    }

    public void enter(ContentRun run) {
    }

    public void leave(ContentRun run) {
    }

    public void enterPage(PageNode page) {
    }

    public void leavePage(PageNode page) {
    }

    public void enterGroup(LayoutNode node) {
        copyFrom(node);
        attachTarget(node);
    }

    public void leaveGroup(LayoutNode node) {
        adoptTarget(node);
        onShapeChanged(node);
    }

    public void visitItem(Item item) {
        addItem(item);
        drawShape(item);
    }

    public void visitSpec(ItemSpec spec) {
        layoutItems(spec);
    }

    public void visitImage(ImageNode image) {
    }

    public void visitShape(ShapeNode shape) {
    }

    public boolean visitRow(RowNode row) {
        return true;
    }

    public boolean visitBorders(DecorationNode borders) {
        return true;
    }

    public boolean visitBackgrounds(DecorationNode backgrounds) {
        return true;
    }

    public void copyFrom(LayoutNode node) {
    }

    public void adoptTarget(LayoutNode node) {
    }

    public void attachTarget(LayoutNode node) {
    }

    public void onShapeChanged(LayoutNode node) {
    }

    public void addItem(Item item) {
    }

    public void addEntry(Entry entry) {
        drawRectangle(entry);
    }

    public void drawRectangle(Entry entry) {
    }

    public void drawShape(Item item) {
    }

    public void layoutItems(ItemSpec spec) {
    }
}
