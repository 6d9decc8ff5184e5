package app.core;

/**
 * Supplies the paint settings of a document; null when it has none.
 */
public interface PaintProvider {
    ContextPath getPaint();
}
