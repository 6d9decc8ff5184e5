package app.core;

import java.io.IOException;

/**
 * An object as it is measured for a sequence. Lengths are always definite, so its DER and DL
 * forms are the object itself.
 */
public interface TransformMat {
    int getTotalLength() throws IOException;

    default TransformMat toDerForm() {
        return this;
    }

    default TransformMat toDlForm() {
        return this;
    }
}
