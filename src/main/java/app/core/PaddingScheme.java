package app.core;

import java.security.SecureRandom;

/**
 * Pads a block: addPadding fills from offset to the end and returns the count, removePadding
 * returns the count found at the end.
 */
public interface PaddingScheme {
    void seedRandom(SecureRandom random);

    int addPadding(byte[] buffer, int offset);

    int removePadding(byte[] buffer);
}
