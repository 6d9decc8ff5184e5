/*
 * Only raw point-array figures are written; each is cloned and then mapped by the path matrix when
 * present, so the stored figures stay unchanged.
 */
package app.core;

/**
 * Writes polygon figures as SVG path data with the given number of decimals.
 */
public final class PathStringWriter {
    public final byte decimals;

    public PathStringWriter(byte decimals) {
        this.decimals = decimals;
    }

    public String toPathData(ClipPath path) {
        StringBuilder data = new StringBuilder();
        for (Object figure : path.figures) {
            if (!(figure instanceof long[]))
                continue;
            long[] points = ((long[]) figure).clone();
            if (path.matrix != null)
                path.matrix.transformPoints(points, points.length);
            for (int i = 0; i < points.length; i++) {
                // A last point bitwise equal to the first is written as Z, so A, B, C, A gives M A
                // L B L C Z.
                boolean closes = i == points.length - 1 && i > 0 && points[i] == points[0];
                data.append(closes ? "Z " : (i == 0 ? "M" : "L") + number(Float.intBitsToFloat((int) points[i])) + " " + number(FloatMath.getY(points[i])) + " ");
            }
        }
        return data.toString().trim();
    }

    public String number(float value) {
        // Rounds to decimals places: with 2, 1.2345 becomes 123.45, rounds to 123, and ends as
        // 1.23.
        return FieldCodec.formatNumber((float) (Math.round(value * Math.pow(10, decimals)) / Math.pow(10, decimals)), true);
    }
}
