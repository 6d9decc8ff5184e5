package app.core;

/**
 * A node of a layout tree; accept hands it to the matching method of a visitor.
 */
public abstract class DrawableNode {
    public Parent parent;

    public abstract void accept(Base visitor);
}
