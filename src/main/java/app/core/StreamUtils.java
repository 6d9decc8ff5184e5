/*
 * Fills a byte buffer from an input stream, looping because a single read may return fewer bytes
 * than requested.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

  public static int readFully(InputStream input, byte[] buffer) throws IOException {
    int offset = 0;
    for (int length = buffer.length; offset < length;) {
      int n = input.read(buffer, offset + 0, length - offset);
      // A negative count means end of stream, so the returned offset is below buffer.length only
      // when the stream ran dry first.
      if (n < 0) {
        break;
      }
      offset += n;
    }
    return offset;
  }
}
