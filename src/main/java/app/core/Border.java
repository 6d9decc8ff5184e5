/*
 * Holds a stroke's paint curve, width and style settings as public mutable fields; the Color2
 * constructor wraps the color in a Fill. copy assigns every field to a new Border, so the dash
 * arrays, the compound array and the properties object are shared rather than cloned. Changing an
 * element of one border's dash array therefore changes the copy's as well.
 */
package app.core;

/**
 * A pen: the paint of its stroke, its width and how its ends, joins and dashes are drawn.
 */
public class Border {
    public PathCurve curve;
    public float width;
    public int capStyle;
    public int endCap;
    public int join;
    public int outerJoin;
    public int rasterOp;
    public StyleProperties properties;
    public float[] compound;
    public float[] dashPattern;
    public int dashPreset;
    public int startCap;
    public int lineCap;
    public int lineJoin;
    public int type;
    public float[] dashArray;
    public float dashOffset;
    public int dashCap;
    /**
     * miterLimit starts at 10; the other numbers start at 0 and the arrays at null.
     */
    public float miterLimit = 10;

    public Border(PathCurve curve, float width) {
        this.curve = curve;
        this.width = width;
    }

    public Border(Color2 color, float width) {
        this(new Fill(color), width);
    }

    public Border copy() {
        Border copy = new Border(curve, width);
        copy.capStyle = capStyle;
        copy.endCap = endCap;
        copy.join = join;
        copy.outerJoin = outerJoin;
        copy.rasterOp = rasterOp;
        copy.properties = properties;
        copy.compound = compound;
        copy.dashPattern = dashPattern;
        copy.dashPreset = dashPreset;
        copy.startCap = startCap;
        copy.lineCap = lineCap;
        copy.lineJoin = lineJoin;
        copy.type = type;
        copy.dashArray = dashArray;
        copy.dashOffset = dashOffset;
        copy.dashCap = dashCap;
        copy.miterLimit = miterLimit;
        return copy;
    }

    public void setCompound(float[] compound) {
        this.compound = compound;
    }

    /**
     * A custom pattern replaces any preset.
     */
    public void setDashPattern(float[] dashPattern) {
        this.dashPattern = dashPattern;
        this.dashPreset = -1;
    }

    /**
     * A dash array in stroke widths makes the dash style custom (5).
     */
    public void setDashArray(float[] dashArray) {
        this.dashArray = dashArray;
        this.type = 5;
    }

    public void setDashPreset(int dashPreset) {
        this.dashPreset = dashPreset;
        // Choosing a preset drops any custom pattern, the reverse of setDashPattern.
        this.dashPattern = null;
    }
}
