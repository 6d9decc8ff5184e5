/*
 * Holds an x/y offset as a translation matrix, either appended to a painter's current matrix or
 * multiplied with a given matrix.
 */
package app.core;

public final class Translation extends TransformBase {
    public float x, y;

    public Translation(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final void applyTo(Painter painter) {
        painter.currentMatrix().append(CharUtils.translation(x, y));
    }

    @Override
    public final Color2 concat(Color2 matrix) {
        return GraphicsCodec.multiply(matrix, CharUtils.translation(x, y));
    }
}
