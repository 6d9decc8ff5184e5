/*
 * Holds an enabled flag and an offset and passes them to its StreamFactory only when open is
 * called, so each call to open makes a fresh readObject call. openSafely does the same but turns
 * an IOException into an unchecked WrappedException carrying the message and code 1.
 */
package app.core;

import java.io.IOException;

public final class DeferredStream implements StreamSource, StreamProvider {

  public boolean enabled;
  public int offset;
  public StreamFactory source;

  public DeferredStream(final boolean enabled, final int offset, final StreamFactory provider) {
    this.enabled = enabled;
    this.offset = offset;
    source = provider;
  }

  @Override
  public final DerObject open() throws IOException {
    return source.readObject(enabled, offset);
  }

  @Override
  public final DerObject openSafely() {
    try {
      var enc = open();
      return enc;
    } catch (final IOException ex) {
      throw new WrappedException(ex.getMessage(), 1);
    }
  }
}
