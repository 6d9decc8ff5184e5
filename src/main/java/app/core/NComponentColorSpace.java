/*
 * Color space for any positive component count whose RGB conversion copies at most the first three
 * components unchanged.
 */
package app.core;

public final class NComponentColorSpace extends ColorSpaceBase {
    public NComponentColorSpace(int numComponents) {
        // Type code is 6 for one component and 10 plus the count otherwise, e.g. 4 components give
        // 14. checkComponents rejects counts below 1 before the base constructor runs.
        super(numComponents == 1 ? 6 : 10 + numComponents,
                checkComponents(numComponents));
    }

    private static int checkComponents(int numComponents) {
        if (numComponents <= 0)
            throw new IllegalArgumentException("numComponents < 1!");
        return numComponents;
    }

    @Override
    public final float[] convertToRgb(float[] colorvalue) {
        if (colorvalue.length < this.numComponents)
            throw new ArrayIndexOutOfBoundsException("colorvalue.length < getNumComponents()");
        float[] rgb = new float[3];
        System.arraycopy(colorvalue, 0, rgb, 0,
                Math.min(3, numComponents));
        return rgb;
    }
}
