package app.core;

public final class StreamFactory2 extends ObjectFactory
{
    // Wraps a new primitive together with its size in bits
    @Override
    public final Object create()
    {
        Primitive primitive = ((Primitives.Provider)Primitives.provider).newPrimitive();
        // A 4-byte primitive is recorded with a size of 32 bits.
        return new PrimitiveWrapper(primitive, primitive.byteSize() * 8);
    }
}
