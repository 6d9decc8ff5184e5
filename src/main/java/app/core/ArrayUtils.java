/*
 * Array helpers for copying, zeroing a range of ints and linear searches that return the first
 * matching index or -1.
 */
package app.core;

import java.util.Arrays;
import java.util.Objects;

public final class ArrayUtils {
    public static void copy(Object source, int sourceIndex, Object target, int targetIndex, int length) {
        System.arraycopy(source, sourceIndex, target, targetIndex, length);
    }

    public static void clear(int[] array, int index, int length) {
        // Zeros length ints from index on; index through index+length-1 must lie inside the array.
        Arrays.fill(array, index, index + length, 0);
    }

    public static <T> int indexOf(T[] array, T value, int count) {
        for (int i = 0; i < count; i++) {
            // Objects.equals lets a null value match a null slot; only the first count slots are
            // searched.
            if (Objects.equals(array[i], value)) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOf(int[] array, int value, int start, int count) {
        // Searches indices start through start+count-1 and returns the first match.
        for (int i = start; i < start + count; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }
}
