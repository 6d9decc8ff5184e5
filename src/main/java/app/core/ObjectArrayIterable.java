/*
 * Lets any single value be used in a for-each loop. Reference arrays are iterated directly,
 * primitive arrays are boxed element by element into a list, and anything else yields itself once.
 * Nothing is read until iterator is called, and each call reads the array afresh.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ObjectArrayIterable implements Iterable<Object>
{
    /**
     * This may be any object, including null. null matches no instanceof test and ends up as one
     * null element.
     */
    public final Object value;

    /**
     * Iterates over the elements of a wrapped array, boxing primitives; any other value is
     * iterated as a single element.
     */
    @Override
    public final Iterator<Object> iterator() {
        // String[] and nested arrays such as int[][] also pass this test, because they are
        // subtypes of Object[]. So the elements of a nested array are inner arrays, not their
        // contents.
        if (this.value instanceof Object[]) {
            return new ArrayIterator((Object[])this.value);
        }
        Object value = this.value;
        if (value instanceof int[]) {
            // The list is filled when iterator is called, so changes made to the array afterwards
            // are not seen by an iterator already returned. Removing through that iterator changes
            // only the list.
            final List<Object> objects = new ArrayList<Object>();
            final int[] array = (int[])this.value;
            for (int length = array.length, i = 0; i < length; ++i) {
                objects.add(array[i]);
            }
            return objects.iterator();
        }
        if (value instanceof byte[]) {
            final List<Object> objects2 = new ArrayList<Object>();
            final byte[] array2 = (byte[])this.value;
            for (int length2 = array2.length, j = 0; j < length2; ++j) {
                // Bytes stay signed when boxed. For example, 0xFF becomes Byte -1, not 255.
                objects2.add(array2[j]);
            }
            return objects2.iterator();
        }
        if (value instanceof char[]) {
            final List<Object> objects3 = new ArrayList<Object>();
            final char[] array3 = (char[])this.value;
            for (int length3 = array3.length, k = 0; k < length3; ++k) {
                // char values box to Character, not to Integer codes.
                objects3.add(array3[k]);
            }
            return objects3.iterator();
        }
        if (value instanceof short[]) {
            final List<Object> objects4 = new ArrayList<Object>();
            final short[] array4 = (short[])this.value;
            for (int length4 = array4.length, l = 0; l < length4; ++l) {
                objects4.add(array4[l]);
            }
            return objects4.iterator();
        }
        if (value instanceof long[]) {
            final List<Object> objects5 = new ArrayList<Object>();
            final long[] array5 = (long[])this.value;
            for (int length5 = array5.length, n = 0; n < length5; ++n) {
                objects5.add(array5[n]);
            }
            return objects5.iterator();
        }
        if (value instanceof float[]) {
            final List<Object> objects6 = new ArrayList<Object>();
            final float[] array6 = (float[])this.value;
            for (int length6 = array6.length, n2 = 0; n2 < length6; ++n2) {
                objects6.add(array6[n2]);
            }
            return objects6.iterator();
        }
        if (value instanceof double[]) {
            final List<Object> objects7 = new ArrayList<Object>();
            final double[] array7 = (double[])this.value;
            for (int length7 = array7.length, n3 = 0; n3 < length7; ++n3) {
                objects7.add(array7[n3]);
            }
            return objects7.iterator();
        }
        if (value instanceof boolean[]) {
            final List<Object> objects8 = new ArrayList<Object>();
            final boolean[] array8 = (boolean[])this.value;
            for (int length8 = array8.length, n4 = 0; n4 < length8; ++n4) {
                objects8.add(array8[n4]);
            }
            return objects8.iterator();
        }
        // The value is wrapped in a one-element array for SingletonIterator. For example, a String
        // "ab" gives one element, not two characters.
        return new SingletonIterator(new Object[] { value });
    }

    public ObjectArrayIterable(final Object value) {
        this.value = value;
    }
}
