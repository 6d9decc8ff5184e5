/*
 * Field node that shows the current local date and time. createView reads the owning document's
 * clock, converts the time to local and wraps a DateFieldFormatter in a ValueFieldView. The static
 * factory builds the same formatter directly from a given document. classify treats the three
 * control words listed in CONTROL_WORDS as one kind.
 */
package svg;

import app.core.ContentTypeMap;
import app.core.DateDefaults;
import app.core.DateValue;

public class ControlWordNode extends BaseFunction implements SwitchClassifier {
  public static final ContentTypeMap CONTROL_WORDS;

  static {
    CONTROL_WORDS = new ContentTypeMap("\\h", "\\s", "\\u");
  }

  public static ValueFactory defaultFactory;

  static {
    defaultFactory = new Factory((byte) 0);
  }

  @Override
  public final FieldView createView() {
    DocumentModel document = getStart().getDocument();
    Object pattern = DateFieldFormatter.datePattern;
    // The time comes from the document's own clock and is converted to local time before it is
    // formatted.
    DateValue now = document.clock.now();
    int mode = DateDefaults.mode;
    DateValue local = now.toLocal();
    DateFieldFormatter formatter = new DateFieldFormatter(local);
    return new ValueFieldView(this, formatter);
  }

  @Override
  @Deprecated
  public int classify(String controlWord) {
    int index = CONTROL_WORDS.indexOf(controlWord);
    // Indexes 0, 1 and 2 are the three listed words, which give 1. Any other index, including a
    // word not in the map, gives 0.
    return ((index == 0) || (index == 1) || (index == 2)) ? 1 : 0;
  }

  public static final class Factory implements ValueFactory {
    public Factory(byte unused) {}

    @Override
    public final CssValue create(DocumentModel context, FieldCode field) {
      Object pattern = DateFieldFormatter.datePattern;
      DateValue now = context.clock.now();
      int mode = DateDefaults.mode;
      DateValue local = now.toLocal();
      return new DateFieldFormatter(local);
    }
  }
}
