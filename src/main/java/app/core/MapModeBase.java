/*
 * Holds window and viewport settings and turns them into a scale-and-offset transform; subclasses
 * supply the mapping modes and setters. transform changes only when updateTransform rebuilds it,
 * so it must be called after the origins or extents change.
 */
package app.core;

/**
 * Maps logical coordinates to device coordinates: the window (origin and extent) is stretched
 * onto the viewport. Origins and extents pack two floats.
 */
public abstract class MapModeBase {
    public int mapMode;
    public long windowOrigin;
    public long windowExtent;
    public long viewportOrigin;
    public long viewportExtent;
    /**
     * Stays a default Transform until updateTransform replaces it.
     */
    public Transform transform = new Transform();

    public Transform getTransform() {
        return transform;
    }

    public void updateTransform() {
        // Each axis scales by viewport extent over window extent; a zero window extent gives
        // infinity or NaN.
        float sx = Float.intBitsToFloat((int) viewportExtent) / Float.intBitsToFloat((int) windowExtent);
        float sy = FloatMath.getY(viewportExtent) / FloatMath.getY(windowExtent);
        // The offset places the window origin on the viewport origin; for example window origin
        // 10, viewport origin 0 and scale 2 give an x offset of -20, so x = 10 maps to 0.
        transform = new Transform(sx, 0.0F, 0.0F, sy, Float.intBitsToFloat((int) viewportOrigin) - Float.intBitsToFloat((int) windowOrigin) * sx,
                FloatMath.getY(viewportOrigin) - FloatMath.getY(windowOrigin) * sy);
    }

    public abstract void setTextMode();

    public abstract void setLoMetricMode();

    public abstract void setHiMetricMode();

    public abstract void setLoEnglishMode();

    public abstract void setHiEnglishMode();

    public abstract void setTwipsMode();

    public abstract void setIsotropicMode();

    public abstract void setScaleX(long extent);

    public abstract void setScaleY(long extent);

    public abstract void setViewportOrigin(long origin);

    public abstract void setWindowOrigin(long origin);
}
