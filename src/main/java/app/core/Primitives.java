/*
 * Holds a shared provider, by default a Provider for 4-byte primitives. Each call to newPrimitive
 * makes a new zero-filled Primitive of the provider's byte size.
 */
package app.core;

public final class Primitives {
    public static Object provider = new Provider(4);

    public static class Provider {
        public final int byteSize;

        public Provider(int byteSize) {
            this.byteSize = byteSize;
        }

        public Primitive newPrimitive() {
            return new Primitive(byteSize);
        }
    }
}
