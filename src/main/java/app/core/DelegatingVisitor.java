/*
 * Forwards each Base visit callback to a delegate visitor, so a subclass overrides only the
 * callbacks it changes and lets the rest pass through. The delegate must be set before any visit,
 * because every forwarding method here dereferences it without a null check.
 */
package app.core;

/**
 * Passes every visit on to the delegate.
 */
public abstract class DelegatingVisitor extends Base {
    /**
     * Public and mutable; setDelegate is the way to assign it when the back link should be made.
     */
    public Base delegate;

    public DelegatingVisitor() {
        // No flags are passed to Base.
        super(0);
    }

    public DelegatingVisitor(int flags) {
        super(flags);
    }

    public Base delegate() {
        return delegate;
    }

    /**
     * A delegating delegate that has no target of its own passes its visits back to this one.
     */
    public void setDelegate(Base delegate) {
        this.delegate = delegate;
        // Only a delegating delegate whose own delegate is null is changed, so a delegate that
        // already has a target keeps it.
        if (delegate instanceof DelegatingVisitor && ((DelegatingVisitor) delegate).delegate == null) {
            ((DelegatingVisitor) delegate).delegate = this;
        }
    }

    @Override
    public void enterPage(PageNode page) {
        delegate.enterPage(page);
    }

    @Override
    public void leavePage(PageNode page) {
        delegate.leavePage(page);
    }

    @Override
    public void enterGroup(LayoutNode node) {
        delegate.enterGroup(node);
    }

    @Override
    public void leaveGroup(LayoutNode node) {
        delegate.leaveGroup(node);
    }

    @Override
    public void visitItem(Item item) {
        delegate.visitItem(item);
    }

    @Override
    public void visitSpec(ItemSpec spec) {
        delegate.visitSpec(spec);
    }

    @Override
    public void visitImage(ImageNode image) {
        delegate.visitImage(image);
    }

    @Override
    public void visitShape(ShapeNode shape) {
        delegate.visitShape(shape);
    }
}
