/*
 * Transcoder that matches "filepos=" followed by ten digits and turns each match into a
 * FilePosLink.
 */
package svg;

import app.core.DecimalSymbols;
import app.core.Encoding2;
import app.core.Transcoder;

public final class FilePosPattern extends Transcoder {

  public FilePosPattern(Encoding2 encoding) {
    super(encoding, "filepos=[0-9]{10}");
  }

  @Override
  public final Link findLink(String text) {
    // The eight-character prefix "filepos=" is skipped, so characters 8 to 17 are the ten digits.
    final String value = text.substring(8, 18);
    int pos = DecimalSymbols.parseInt(value);
    // Integer.MIN_VALUE marks a failed parse, which yields no link.
    return pos == Integer.MIN_VALUE ? (null) : (new FilePosLink(text,
        Bookmarks.makeName("bm", value),
        pos));
  }
}
