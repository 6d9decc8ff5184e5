package svg;

/** CSS border style property of the left side, or of the bottom side when side is 1. */
public final class BorderStyleProperty extends BorderStyleBase {
  /**
   * Every side value other than 1 maps to the left side.
   */
  public BorderStyleProperty(int side) {
    super(side != 1 ? "border-left-style" : "border-bottom-style");
  }
}
