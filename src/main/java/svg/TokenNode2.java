/*
 * Field node that reads its entry data from the field code. That data is two positional arguments,
 * the arguments of the \n, \c, \x and \t switches, and whether a \! switch is present. The view
 * comes from FieldViews.forEntry. classify sorts control words: \! gives 1, the other six listed
 * codes give 2, and anything else gives 0.
 */
package svg;

import app.core.ContentTypeMap;

public class TokenNode2 extends BaseFunction implements EntryFieldInfo, SwitchClassifier {
  @Override
  public final FieldView createView() {
    return FieldViews.forEntry(this);
  }

  @Override
  @Deprecated
  public int getLevel() {
    return 0;
  }

  @Override
  public boolean hasHiddenFlag() {
    // Only the presence of the \! switch matters here, not its argument.
    return (getFieldCode().findSwitch("\\!") != null);
  }

  @Override
  public String getText() {
    return getFieldCode().getSwitchArgument("\\n", false);
  }

  @Override
  public String getCode() {
    return getFieldCode().getSwitchArgument("\\c", false);
  }

  @Override
  public String getFirstValue() {
    return getFieldCode().getArgument(0);
  }

  @Override
  public String getSecondValue() {
    return getFieldCode().getArgument(1);
  }

  @Override
  public String getXSwitch() {
    return getFieldCode().getSwitchArgument("\\x", false);
  }

  @Override
  public String getTag() {
    return getFieldCode().getSwitchArgument("\\t", false);
  }

  @Override
  @Deprecated
  public int classify(String controlWord) {
    // Index 0 is \!, indexes 1 to 6 are \c, \e, \m, \n, \t and \x, and a word not in the map falls
    // through to 0.
    switch (CONTROL_CODES.indexOf(controlWord)) {
      case 0:
        return 1;
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
        return 2;
    }

    return 0;
  }

  public static final ContentTypeMap CONTROL_CODES =
      new ContentTypeMap("\\!", "\\c", "\\e", "\\m", "\\n", "\\t", "\\x");
}
