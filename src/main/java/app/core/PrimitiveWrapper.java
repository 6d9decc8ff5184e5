/*
 * Pairs a Primitive with a bit size, which is kept apart from the primitive's byte count.
 */
package app.core;

public final class PrimitiveWrapper {
    public final Primitive primitive;
    public final int bitSize;

    public PrimitiveWrapper(Primitive primitive, int bitSize) {
        this.primitive = primitive;
        this.bitSize = bitSize;
    }
}
