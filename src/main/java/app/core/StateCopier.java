package app.core;

/**
* A converter that copies a graphics state object.
*/
public final class StateCopier implements PdfObjects.Converter<GraphicsState> {
    @Override
    public final GraphicsState copyOf(GraphicsState value) {
        // A null input yields the PdfObjects graphics-state null, not Java null.
        if (value != null) {
            return new Sha3Digest((Sha3Digest) value);
        }

        return PdfObjects.nullOf(PdfObjects.ValueType.GRAPHICS_STATE);
    }
}
