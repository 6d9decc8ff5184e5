package app.core;

/**
 * A transform of colour matrices: apply and concat combine it with a given matrix, applyTo adds
 * it to a painter's current matrix.
 */
public abstract class TransformBase {
    public abstract Color2 concat(Color2 matrix);

    public abstract void applyTo(Painter painter);

    public Color2 apply(Color2 matrix) {
        return concat(matrix);
    }
}
