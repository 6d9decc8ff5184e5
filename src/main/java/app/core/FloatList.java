package app.core;

import java.util.Arrays;

/**
 * A growing list of floats.
 */
public final class FloatList {
    public float[] values;
    public int count;

    /**
     * The marker value is ignored; the list starts with 4 slots.
     */
    public FloatList(byte marker) {
        values = new float[4];
    }

    public void add(float value) {
        if (count == values.length)
            values = Arrays.copyOf(values, count * 2);
        values[count++] = value;
    }

    public float get(int index) {
        if (index >= count)
            throw new IndexOutOfBoundsException("index");
        return values[index];
    }
}
