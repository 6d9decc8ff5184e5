/*
 * Maps every position to the same value: offsetAt(5) is 5.
 */
package app.core;

public final class CustomCffEncoding extends CffEncoding {
    @Override
    public int offsetAt(int position) {
        return position;
    }
}
