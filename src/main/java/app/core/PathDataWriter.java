package app.core;

/**
 * Writes a ClipPath as XPS abbreviated path data, such as "F1 M 0,0 L 10,0 10,10 Z". Only polygon
 * figures (packed points, x in the low 32 bits) are written, with the path matrix applied.
 */
public final class PathDataWriter {
    /**
     * Decimals of the coordinates; 0 writes them in their shortest exact form.
     */
    public final int precision;

    public PathDataWriter(int precision) {
        this.precision = precision;
    }

    /**
     * withFillRule starts the data with F0 (even-odd) or F1 (non-zero).
     */
    public String toData(ClipPath path, boolean withFillRule) {
        StringBuilder data = new StringBuilder();
        for (Object figure : path.figures) {
            if (!(figure instanceof long[]) || ((long[]) figure).length == 0) {
                continue;
            }
            long[] points = ((long[]) figure).clone();
            if (path.matrix != null) {
                path.matrix.transformPoints(points, points.length);
            }
            boolean closed = points.length > 2 && points[0] == points[points.length - 1];
            int count = closed ? points.length - 1 : points.length;
            data.append(data.length() == 0 ? "M " : " M ").append(point(points[0]));
            for (int i = 1; i < count; i++) {
                data.append(i == 1 ? " L " : " ").append(point(points[i]));
            }
            if (closed) {
                data.append(" Z");
            }
        }
        if (data.length() == 0) {
            return "";
        }
        return withFillRule ? (path.fillRule == 0 ? "F0 " : "F1 ") + data : data.toString();
    }

    public String point(long point) {
        return number(Float.intBitsToFloat((int) point)) + "," + number(Float.intBitsToFloat((int) (point >>> 32)));
    }

    public String number(float value) {
        return precision == 0 ? DecimalSymbols.formatFloat(value) : DecimalSymbols.format(value, precision);
    }
}
