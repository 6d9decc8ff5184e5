/*
 * Layout box for a math node that takes its geometry from the node's run. Its container is the box
 * of the run linked from the run's range, or of the run itself when none is linked. Its left edge
 * comes from the matching start position. Gaps and axis height are fixed point sizes converted
 * once with FieldCodec, and clearCache does nothing.
 */
package svg;

import app.core.FieldCodec;

public final class MathBoxMetrics extends LayoutBox {
  public Box child;

  /** Returns the high 32 bits of the packed position of the run's start. */
  public final int getLeft() {
    // The position is a packed long, and shifting right by 32 keeps the high half. For example,
    // 0x0000000500000003 gives 5. The linked node's position is used when a link exists, otherwise
    // the range start's.
    return (int) ((getRunBox().linked == null
        ? getRunBox().start
        : (PositionedNode) getRunBox().linked.getNode())
            .getPosition() >> 32);
  }

  @Override
  public final int getFlags() {
    return 4096;
  }

  @Override
  public final void clearCache() {}

  @Override
  public final ContainerBox getContainer() {
    final RunNode run = ((MathNode)
            owner)
        .getRun();
    final RunNode linked = run.range.linked;
    return (linked != null ? linked : run).getBox();
  }

  @Override
  public final int getMinGap() {
    // getMinGap and getGap both return the same width constant, while getHalfGap returns the
    // height constant.
    return STRETCH_WIDTH;
  }

  @Override
  public final int getHalfGap() {
    return STRETCH_HEIGHT;
  }

  @Override
  public final int getGap() {
    return STRETCH_WIDTH;
  }

  @Override
  public final int getAxisHeight() {
    return FONT_SIZE;
  }

  public final RunRange getRunBox() {
    return ((MathNode)
        owner).getRun().range;
  }

  /**
   * Each constant is converted from points to layout units once, at class load.
   */
  public static int STRETCH_WIDTH = FieldCodec.pointsToUnits(4.0);
  public static int STRETCH_HEIGHT = FieldCodec.pointsToUnits(1.5);
  public static int LINE_SPACING = FieldCodec.pointsToUnits(1.2000000476837158);
  public static int FONT_SIZE = FieldCodec.pointsToUnits(229.8800048828125);
  public static int SUBSCRIPT_SHIFT = FieldCodec.pointsToUnits(7.599999904632568);
  public static int SUPERSCRIPT_SHIFT = FieldCodec.pointsToUnits(23.520000457763672);
  public static int ITALIC_SKEW = FieldCodec.pointsToUnits(3.440000057220459);
  public static int STRETCH_MIN = FieldCodec.pointsToUnits(256.1700134277344);
}
