package app.core;

/**
 * Base of everything that fills or strokes: kind 0 is a solid fill, 1 a pattern, 2 an image, 3 a
 * linear gradient and 4 a path gradient.
 */
public class Paint implements Cloneable {
    public int kind;

    /**
     * The copy a shape may adjust without changing the shared paint.
     */
    public Paint resolve() {
        try {
            return (Paint) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
