/*
 * Lays out a root expression from three parts: argument, degree and radicand, where the radicand
 * part carries the drawn root sign. Added children are routed by part type, 7 to argument and 8 to
 * degree. layoutContents measures the parts and builds the sign from line segments sized by the
 * font's width of U+221A and the degree height. It then adjusts bounds, margins and baselines
 * before the base layout runs.
 */
package svg;

import app.core.Border;
import app.core.Fill;
import app.core.FloatMath;
import app.core.Item;
import app.core.LineSegment;
import app.core.ListUtil;
import app.core.MeasuredFont;
import app.core.Rect2;
import app.core.Resources;

public final class RadicalBox extends FractionPart {
  public FractionPart argument;
  public FractionPart degree;
  public FractionPart radicand;

  public RadicalBox(LayoutContext layoutContext, Group parent) {
    super(layoutContext, parent);

    argument = new FractionPart(layoutContext, parent);
    degree = new FractionPart(layoutContext, parent, (byte) 0);
    radicand = new FractionPart(layoutContext, parent);

    // The three parts are added through the superclass, which bypasses the routing override below.
    super.addChild(argument);
    super.addChild(radicand);
    super.addChild(degree);
  }

  @Override
  public final void addChild(FractionPart childPart) {
    final FractionPart targetQ;
    switch (childPart.node.properties.getPartType()) {
      case 7:
        {
          targetQ = argument;
          break;
        }
      case 8:
        {
          targetQ = degree;
          break;
        }
      default:
        throw new IllegalArgumentException(
            "Cannot add child of this type to the Radical element. Only Argument and Degree parts are allowed.");
    }
    targetQ.addChild(childPart);
  }

  @Override
  public final void layoutContents() {
    argument.measure();

    placeChild(degree, degree.getMetrics().getSize(), degree.getMetrics().getSize() / 2.0F);
    degree.measure();
    // A degree taller than 1.2 times the font size, for example above 12 at size 10, is offset
    // vertically. The offset is a quarter of the MathScale shift, or an eighth when the box is
    // small.
    if (degree.bounds.height > getMetrics().fontSize * 1.2F) {
      float shift = MathScale.getShift() * (isSmall() ? 0.125F : 0.25F);
      Layouts.offset(degree, 0.0F, shift);
    }

    radicand.measure();

    Resources factory = getResources();
    String fontName = getFontName();
    MeasuredFont font = ((FontFactory) factory)
        .getFont(fontName, getMetrics().fontSize, 0);

    // The width comes back as a long, and the expressions below reinterpret its low 32 bits as a
    // float.
    long rootSignWidth = font.getStringWidthFixed(Character.toString('\u221a'));

    // The stroke is one thirtieth of the font size, for example 0.4 at size 12.
    final float penWidth = getMetrics().fontSize / 30.0F;
    // The hook reaches 1.1 times the degree height.
    final float upperHookOffset = degree.bounds.height * 1.1F;

    // The points run from x = sign width + degree width at y 0, to the corner at the sign width,
    // to the hook at 0.6 of the width, then to 0.2 of the width and to x 0. For example, sign
    // width 10 and degree height 20 give p2 = (10, 0) and p3 = (6, 22).
    final long p1 = FloatMath.pack(Float.intBitsToFloat((int) rootSignWidth) + degree.bounds.width, 0.0F);

    final long p2 = FloatMath.pack(Float.intBitsToFloat((int) rootSignWidth), 0.0F);
    final long p3 = FloatMath.pack(Float.intBitsToFloat((int) rootSignWidth) * 0.6F,
        upperHookOffset);
    final long p4 = FloatMath.pack(Float.intBitsToFloat((int) rootSignWidth) * 0.2F,
        upperHookOffset - font.getLineBottom() / 2.0F);
    final long p5 = FloatMath.pack(0.0F,
        upperHookOffset - font.getLineBottom() * 0.8F / 2.0F);

    // The radical sign is drawn from four segments; the long stroke is drawn again at double width.
    Item hooksShape = new Item();
    // The stroke uses the box color at the computed pen width.
    hooksShape.stroke = new Border(new Fill(getColor()), penWidth);

    LineSegment segment1 = LineSegment.between(p1, p2);
    LineSegment segment2 = LineSegment.between(p2, p3);
    LineSegment segment3 = LineSegment.between(p3, p4);
    LineSegment segment4 = LineSegment.between(p4, p5);
    ListUtil.append(hooksShape.path.segments, segment1);
    ListUtil.append(hooksShape.path.segments, segment2);
    ListUtil.append(hooksShape.path.segments, segment3);
    ListUtil.append(hooksShape.path.segments, segment4);

    Item fillShape = new Item();
    fillShape.stroke = new Border(new Fill(getColor()), penWidth * 2.0F);
    ListUtil.append(fillShape.path.segments, segment3.copy());

    radicand.shapes.add(hooksShape);
    radicand.shapes.add(fillShape);
    // The radicand keeps its position, but its size becomes the sign width by the hook height.
    radicand.bounds = new Rect2(radicand.bounds.x, radicand.bounds.y,
        Float.intBitsToFloat((int) rootSignWidth), upperHookOffset);

    // Only a non-empty argument is narrowed by half the font size, gets its baseline at its full
    // height, and gets scaled(0.5) for both margin values.
    if (argument.bounds.width > 0.0F) {
      argument.bounds = new Rect2(argument.bounds.x, argument.bounds.y,
              argument.bounds.width - getMetrics().fontSize / 2.0F, argument.bounds.height);
      argument.baseline = argument.bounds.height;
      float margin = scaled(0.5F);
      argument.setMargins(margin, margin);
    }

    // The degree's baseline sits at half its height.
    degree.baseline = degree.bounds.height / 2.0F;

    // The base layout runs last, after all bounds and baselines above are set.
    super.layoutContents();
  }
}
