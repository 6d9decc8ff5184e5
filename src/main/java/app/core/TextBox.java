/*
 * Keeps the two flags and hands them to a new BoundsCalculator on each measure call, so one
 * TextBox measures many nodes with the same settings.
 */
package app.core;

/**
 * Measures the box a laid-out text node takes.
 */
public class TextBox {
    public final boolean includePen;
    public final boolean includeHidden;

    public TextBox(boolean includePen, boolean includeHidden) {
        this.includePen = includePen;
        this.includeHidden = includeHidden;
    }

    public Rect2 measure(DrawableNode node) {
        return new BoundsCalculator(includePen, includeHidden).measure(node);
    }
}
