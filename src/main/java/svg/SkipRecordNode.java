/*
 * Field node whose view is always a placeholder showing the fixed text «Skip Record If...».
 */
package svg;

public class SkipRecordNode extends BaseFunction {
  @Override
  public final FieldView createView() {
    return PlaceholderView.create(this, "\u00abSkip Record If...\u00bb");
  }
}
