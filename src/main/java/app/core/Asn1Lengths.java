package app.core;

public final class Asn1Lengths {
    /**
     * Bytes taken by the DER length field of the given content length: one below 128, else one
     * plus the bytes of the length itself (300 gives 3).
     */
    public static int lengthOf(int length) {
        int size = 1;
        if (length > 127) {
            for (int value = length; value != 0; value >>>= 8)
                size++;
        }
        return size;
    }
}
