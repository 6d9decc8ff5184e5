/*
 * Sets window and viewport extents for each map mode from three packed measures, mapX, mapY and
 * mapZ, each read as two ints from the low and high 32 bits. The fixed-unit modes derive the
 * window extent by dividing mapY by a unit step. The isotropic setup and mode 7 keep the viewport
 * to a width-to-height ratio through scaleBy. setScaleX, setScaleY and the origin setters call
 * updateTransform afterwards, but the mode setters shown here do not.
 */
package app.core;

public final class MapModeTransform extends MapModeBase {
    public long mapX = 0L;

    public long mapY = 0L;

    public long mapZ = 0L;

    public static float unitsOf(long extent) {
        // Absolute ratio of the low-bits width to the height of a packed size: (200, -100) gives
        // 2. A zero height yields infinity, or NaN when the width is also zero.
        return Math.abs(Float.intBitsToFloat((int) extent) / SizeUtil.getHeight(extent));
    }

    public MapModeTransform(long mapX, long mapY, long mapZ) {
        this.mapX = mapX;
        this.mapY = mapY;
        this.mapZ = mapZ;
        this.mapMode = 1;
        // Both extents start as the 1 by 1 size, so window and viewport units match until a mode
        // setter changes them.
        this.windowExtent = this.viewportExtent = defaultScale;
    }

    public static long defaultScale = SizeUtil.pack(1.0F, 1.0F);

    @Override
    public final void setIsotropicMode() {
        // The window spans ten times mapY on each axis, and the viewport spans mapX with its
        // height negated. The factor passed to scaleBy multiplies mapY's ratio by mapX's ratio
        // over mapZ's, and scaleBy then trims the viewport to it.
        this.windowExtent = SizeUtil.pack((int) this.mapY * 10, (int) (this.mapY >>> 32L) * 10);
        float unitsPerM = unitsOf(IntSizeUtil.toSize(this.mapX)) / unitsOf(IntSizeUtil.toSize(this.mapZ));
        float unitsPerMy = unitsOf(IntSizeUtil.toSize(this.mapY)) * unitsPerM;
        this.viewportExtent = SizeUtil.pack((int) this.mapX, -(int) (this.mapX >>> 32L));
        scaleBy(unitsPerMy);
    }

    @Override
    public final void setTextMode() {
        this.windowExtent = this.viewportExtent = defaultScale;
    }

    @Override
    public final void setLoMetricMode() {
        setUnitStep(0.1F);
    }

    @Override
    public final void setHiMetricMode() {
        setUnitStep(0.01F);
    }

    @Override
    public final void setLoEnglishMode() {
        setUnitStep(0.254F);
    }

    @Override
    public final void setHiEnglishMode() {
        setUnitStep(0.0254F);
    }

    @Override
    public final void setTwipsMode() {
        setUnitStep(1.7638889E-2F);
    }

    // Shrinks one side of the viewport extent so that both axes keep the given ratio.
    public final void scaleBy(float unitsPerMx) {
        float px;
        float py;
        // If the height times the ratio is smaller than the width, the width is recomputed from
        // the height; otherwise the height is recomputed from the width, each keeping its sign.
        // Example: extent (300, -100) with ratio 2 gives 200 < 300, so the result is (200, -100).
        if (Math.abs(SizeUtil.getHeight(this.viewportExtent)) * unitsPerMx < Math.abs(Float.intBitsToFloat((int) this.viewportExtent))) {
            float coeff = MathExt.sign(Float.intBitsToFloat((int) this.viewportExtent));
            px = MathUtil.toIntSafe(Math.abs(SizeUtil.getHeight(this.viewportExtent)) * coeff * unitsPerMx);
            py = SizeUtil.getHeight(this.viewportExtent);
        } else {
            float coeff = MathExt.sign(SizeUtil.getHeight(this.viewportExtent));
            float scaledY = Math.abs(Float.intBitsToFloat((int) this.viewportExtent)) * coeff / unitsPerMx;
            px = Float.intBitsToFloat((int) this.viewportExtent);
            py = MathUtil.toIntSafe(scaledY);
        }
        this.viewportExtent = SizeUtil.pack(px, py);
    }

    @Override
    public final void setViewportOrigin(long origin) {
        this.viewportOrigin = origin;
        updateTransform();
    }

    @Override
    public final void setWindowOrigin(long origin) {
        this.windowOrigin = origin;
        updateTransform();
    }

    public final void setUnitStep(float unitStep) {
        // The viewport takes mapX with its height negated, and the window is mapY divided by the
        // step, rounded through toIntSafe. Example: step 0.1 with mapY (210, 297) gives a window
        // of (2100, 2970).
        this.viewportExtent = SizeUtil.pack((int) this.mapX, -(int) (this.mapX >>> 32L));
        this.windowExtent = SizeUtil.pack(
                MathUtil.toIntSafe((int) this.mapY / unitStep),
                MathUtil.toIntSafe((int) (this.mapY >>> 32L) / unitStep)
        );
    }

    @Override
    public final void setScaleX(long extent) {
        // Modes 1 to 6 ignore the new extent. Mode 7 stores it as the viewport extent and trims it
        // back to the old viewport's ratio, and mode 8 stores it unchanged. Any other mode throws
        // before the transform is rebuilt.
        switch (this.mapMode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            case 7: {
                float currentUnitStep = unitsOf(this.viewportExtent);
                this.viewportExtent = extent;
                scaleBy(currentUnitStep);
                break;
            }
            case 8:
                this.viewportExtent = extent;
                break;
            default:
                throw new IllegalStateException("Unexpected map mode.");
        }
        updateTransform();
    }

    @Override
    public final void setScaleY(long extent) {
        switch (this.mapMode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            case 7: {
                float currentUnitStep = unitsOf(this.windowExtent);
                float newUnitStep = unitsOf(extent);
                // In mode 7 the viewport ratio is scaled by how much the window ratio changes.
                // Example: old window ratio 1, new window ratio 2 and viewport ratio 1.5 give 3
                // for scaleBy.
                float unitsPerMx = unitsOf(this.viewportExtent) * newUnitStep / currentUnitStep;
                this.windowExtent = extent;
                scaleBy(unitsPerMx);
                break;
            }
            case 8:
                this.windowExtent = extent;
                break;
            default:
                throw new IllegalStateException("Unexpected map mode.");
        }
        updateTransform();
    }
}
