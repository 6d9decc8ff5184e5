/*
 * Holds an Angle and two doubles and turns them into a Color2 through an HslColor conversion.
 * Equality, hashing and copying all cover these same three values on top of the ColorSpec base
 * state.
 */
package svg;

import app.core.Color2;
import app.core.HslColor;
import app.core.MathUtil;
import app.core.MiscMath;
import app.core.NumberFormatter;

public final class ArcShape extends ColorSpec {
    public Angle matrix = new Angle();
    public double radiusX;
    public double radiusY;

    @Override
    public final int getDimension() {
        return 1;
    }

    @Override
    public final int hashCode() {
        // Combines the base hash with the angle value and both doubles, which are the same three
        // values that equals compares.
        return super.hashCode() ^ NumberFormatter.hash(this.matrix.value) ^ NumberFormatter.hash(this.radiusX) ^ NumberFormatter.hash(this.radiusY);
    }

    @Override
    public final Color2 createShape(ShapeSource source) {
        // The angle in degrees becomes a fraction of a full turn, so 90 degrees gives 0.25.
        // radiusY is passed as the second argument and radiusX as the third.
        HslColor color = new HslColor(this.matrix.getDegrees() / 360.0D, this.radiusY, this.radiusX);
        return color.toColor();
    }

    @Override
    public final boolean equals(final Object other) {
        // The cast below is reached only after super.equals has accepted the other object.
        if (!super.equals(other)) {
            return false;
        } else {
            final ArcShape shape = (ArcShape)other;
            return MiscMath.areEqual(shape.matrix, this.matrix) && MathUtil.equalsDouble(shape.radiusX, this.radiusX) && MathUtil.equalsDouble(shape.radiusY, this.radiusY);
        }
    }

    @Override
    public final ColorSpec copy() {
        ArcShape shape = new ArcShape();
        shape.radiusY = this.radiusY;
        shape.radiusX = this.radiusX;
        // The copy shares this Angle object rather than getting a new one, so a later change to
        // matrix.value shows in both. copyTo then passes on the base state.
        shape.matrix = this.matrix;
        this.copyTo(shape);
        return shape;
    }
}
