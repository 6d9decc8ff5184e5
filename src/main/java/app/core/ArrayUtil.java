/*
 * Array helpers: a System.arraycopy wrapper and a comparison of the first count bytes of two
 * arrays.
 */
package app.core;

public final class ArrayUtil {
    public static void copy(Object source, int sourceIndex, Object target, int targetIndex, int count) {
        System.arraycopy(source, sourceIndex, target, targetIndex, count);
    }

    public static boolean areEqual(byte[] a, byte[] b, int count) {
        // Both arrays need at least count bytes; a count of 0 gives true.
        for (int i = 0; i < count; i++)
            if (a[i] != b[i])
                return false;
        return true;
    }
}
