/*
 * Supplies a null value per value type: nullOf returns the instance the ValueType holds, so every
 * call for GRAPHICS_STATE gets the same GraphicsState.
 */
package app.core;

public final class PdfObjects {
    public static <T> T nullOf(ValueType<T> type) {
        return type.nullValue;
    }

    public interface Converter<T> {
        T copyOf(T value);
    }

    public static final class ValueType<T> {
        public static final ValueType<GraphicsState> GRAPHICS_STATE = new ValueType<>(new GraphicsState());

        public final T nullValue;

        public ValueType(T nullValue) {
            this.nullValue = nullValue;
        }
    }
}
