package svg;

/** Implements the '-aw-border-top-width' property. */
public final class BorderTopWidthProperty extends BorderWidthBase {
  /**
   * Only the property name is set here. The width handling comes from BorderWidthBase.
   */
  public BorderTopWidthProperty() {
    super("-aw-border-top-width");
  }
}
