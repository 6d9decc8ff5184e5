/*
 * Opens a DerObject on demand and lets the IOException from a failed read propagate.
 */
package app.core;

import java.io.IOException;

public interface StreamSource {
    DerObject open() throws IOException;
}
