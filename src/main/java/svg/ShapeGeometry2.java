/*
 * Turns a LineSegment and its ConnectorStyle into shape geometry: a preset circular or block arrow
 * with numeric guides, an ellipse path, or a custom arc path. Points are packed into a long, the
 * low 32 bits holding the X float and FloatMath.unpackY giving Y. computeArcPoints picks one of
 * two candidate circle centres, and the builders convert lengths with FieldCodec.toShapeUnits and
 * angles with toAngleUnits. Each result bundles the shape, its frame and an anchor.
 */
package svg;

import app.core.ArrowEnds;
import app.core.DecimalSymbols;
import app.core.FieldCodec;
import app.core.FloatMath;
import app.core.MathUtil;
import app.core.MiscMath;
import app.core.PathUtils;
import app.core.PointMath;
import app.core.RegexPattern;
import app.core.ShapeAnchor;
import app.core.StringUtil;

public final class ShapeGeometry2
{
  public FormulaTarget shape;
  public Frame bounds;
  public ShapeAnchor geometry;

  /**
   * Operators 0 and 1 compare X (greater, less), 2 and 3 compare Y; any other value throws.
   */
  public static boolean compareCoords(long a, int operator, long b)
  {
    switch (operator) {
    case 0:
      return Float.intBitsToFloat((int)a) > Float.intBitsToFloat((int)b);
    case 1:
      return Float.intBitsToFloat((int)a) < Float.intBitsToFloat((int)b);
    case 2:
      return FloatMath.unpackY(a) > FloatMath.unpackY(b);
    case 3:
      return FloatMath.unpackY(a) < FloatMath.unpackY(b);
    }
    throw new IllegalStateException();
  }

  /**
   * Sides 0 and 1 are valid and 2 and 3 are not; anything else throws.
   */
  public static boolean isValidSide(int sideType)
  {
    switch (sideType) {
    case 0:
    case 1:
      return true;
    case 2:
    case 3:
      return false;
    }
    throw new IllegalStateException();
  }

  /**
   * Converts both coordinates to shape units and makes them relative to the frame's origin.
   */
  public static PathPoint pointOf(long coords, Frame frame)
  {
    return new PathPoint(FieldCodec.toShapeUnits(Float.intBitsToFloat((int)coords)) - frame.x, FieldCodec.toShapeUnits(FloatMath.unpackY(coords)) - frame.y);
  }

  /**
   * Each guide is a constant formula "val N", with N formatted by DecimalSymbols, appended to the
   * shape's guide list.
   */
  public static void addGuide(FormulaTarget s, String name, double value)
  {
    GuideList gdList = s.guides;
    String formula = StringUtil.format("val {0}", DecimalSymbols.formatNumber(value));

    GuideEntry entry = gdList.factory.createGuide(formula, name, false);
    MiscMath.addAndGetIndex(gdList.entries, entry);
  }

  /**
   * Fractions are stored scaled by 100000: 0.25 becomes "val 25000".
   */
  public static void addScaledGuide(FormulaTarget s, String name, double value)
  {
    RegexPattern pattern = ScaleFormat.pattern;
    addGuide(s, name, value * 100000.0D);
  }

  /**
   * The angle is converted with FieldCodec.toAngleUnits before formatting, just as adj2 is added
   * by hand below.
   */
  public static void addAngleGuide(FormulaTarget s, String name, double value)
  {
    addGuide(s, name, FieldCodec.toAngleUnits(value));
  }

  public static ShapeGeometry2 buildCircularArrow(LineSegment matrix, ConnectorStyle bounds, boolean isForward, ArrowEnds arrowType)
  {
    ArcParams arc = computeArcPoints(matrix, bounds.bend, isForward);
    // With no arrowheads the result is a blockArc whose guides hold two angles and a thickness
    // ratio.
    if ((!arrowType.hasStart()) && (!arrowType.hasEnd()))
    {
      // Outer size is the arc radius plus 0.3 of the thickness: radius 50 and thickness 10 give
      // 53.
      float svgOuterRadius = 0.3F * bounds.thickness + arc.radius;

      Frame frame = new Frame();
      // The frame is square, svgOuterRadius on a side, offset from the arc centre by half that
      // size on each axis.
      frame.x = FieldCodec.toShapeUnits(Float.intBitsToFloat((int)arc.center) - svgOuterRadius / 2.0F);
      frame.y = FieldCodec.toShapeUnits(FloatMath.unpackY(arc.center) - svgOuterRadius / 2.0F);
      frame.width = FieldCodec.toShapeUnits(svgOuterRadius);
      frame.height = FieldCodec.toShapeUnits(svgOuterRadius);

      FormulaTarget shape = PresetShapes.create("blockArc");

      // The two angles trade places when the arc is reversed.
      double startAngle = arc.reversed ? arc.startAngle : arc.endAngle;
      double endAngle = arc.reversed ? arc.endAngle : arc.startAngle;

      addAngleGuide(shape, "adj1", startAngle);
      addGuide(shape, "adj2", FieldCodec.toAngleUnits(endAngle));

      // Thickness ratio scaled by 100000: 10 / 53 × 0.6 ≈ 0.1132, stored as about 11321.
      addScaledGuide(shape, "adj3", bounds.thickness / svgOuterRadius * 0.6F);

      ShapeAnchor geometry = new FormulaAnchor(shape, frame);

      return new ShapeGeometry2(shape, frame, geometry);
    }
    // With arrowheads the outer size also includes the arrow length.
    float svgOuterRadius = arc.radius + bounds.arrowLength + bounds.thickness * 0.3F;
    // The arrowhead's angular span is twice asin(arrowWidth / radius): width 5 on radius 50 gives
    // about 0.2003; a width larger than the radius makes this NaN.
    double ooxmlStartAtrow = Math.asin(bounds.arrowWidth / arc.radius) * 2.0D;

    Frame frame = new Frame();
    frame.x = FieldCodec.toShapeUnits(Float.intBitsToFloat((int)arc.center) - svgOuterRadius / 2.0F);
    frame.y = FieldCodec.toShapeUnits(FloatMath.unpackY(arc.center) - svgOuterRadius / 2.0F);
    frame.width = FieldCodec.toShapeUnits(svgOuterRadius);
    frame.height = FieldCodec.toShapeUnits(svgOuterRadius);

    String shapeName = "leftRightCircularArrow";

    double ooxmlEndAngle;
    double ooxmlStartAngle;
    // Both heads use leftRightCircularArrow; each end is moved by the head's angle, inward or
    // outward depending on isForward.
    if ((arrowType.hasStart()) && (arrowType.hasEnd())) {
      if (arc.reversed) {
        ooxmlEndAngle = arc.startAngle;
        ooxmlStartAngle = arc.endAngle;
      } else
      {
        ooxmlEndAngle = arc.endAngle;
        ooxmlStartAngle = arc.startAngle;
      }

      if (isForward) {
        ooxmlEndAngle -= ooxmlStartAtrow;
        ooxmlStartAngle += ooxmlStartAtrow;
      } else {
        ooxmlEndAngle += ooxmlStartAtrow;
        ooxmlStartAngle -= ooxmlStartAtrow;
      }
    }
    else if (arrowType.hasStart()) {
      if (arc.reversed) {
        ooxmlEndAngle = arc.endAngle;
        ooxmlStartAngle = arc.startAngle + ooxmlStartAtrow;
        shapeName = "leftCircularArrow";
      } else {
        ooxmlEndAngle = arc.endAngle;
        ooxmlStartAngle = arc.startAngle - ooxmlStartAtrow;
        shapeName = "circularArrow";
      }
    } else if (!arc.reversed) {
      ooxmlEndAngle = arc.startAngle;
      ooxmlStartAngle = arc.endAngle + ooxmlStartAtrow;
      shapeName = "leftCircularArrow";
    } else {
      ooxmlEndAngle = arc.startAngle;
      ooxmlStartAngle = arc.endAngle - ooxmlStartAtrow;
      shapeName = "circularArrow";
    }

    // Both angles pass through degreesToNormalizedRadians before they become guides.
    double endAngle = MathUtil.degreesToNormalizedRadians(ooxmlEndAngle);
    double startAngle = MathUtil.degreesToNormalizedRadians(ooxmlStartAngle);

    FormulaTarget shape = PresetShapes.create(shapeName);
    addScaledGuide(shape, "adj1", bounds.thickness / svgOuterRadius * 0.6F);
    addAngleGuide(shape, "adj2", ooxmlStartAtrow);
    addAngleGuide(shape, "adj3", startAngle);
    addAngleGuide(shape, "adj4", endAngle);

    // Arrow reach as a fraction of the outer size: thickness 10, arrow length 8 and size 61 give
    // 11 / 61 ≈ 0.180, stored as about 18033.
    addScaledGuide(shape, "adj5", (bounds.thickness * 0.3F + bounds.arrowLength) / svgOuterRadius);

    ShapeAnchor geometry = new FormulaAnchor(shape, frame);

    return new ShapeGeometry2(shape, frame, geometry);
  }

  public static ShapeGeometry2 buildEllipse(LineSegment matrix, ConnectorStyle bounds)
  {
    // The frame's height is the connector thickness, and its width comes from computeGeometry.
    Frame frame = computeGeometry(matrix, bounds, bounds.thickness);

    FormulaTarget shape = new FormulaTarget();
    PathBuilder path = new PathBuilder();
    shape.paths.add(path);
    // A start at the left middle followed by a PathMove to the right middle, so the path is a
    // single horizontal segment across the frame.
    PathPoint move = new PathPoint(0.0D, frame.height / 2.0D);

    PathStart moveTo = new PathStart(move);
    MiscMath.addAndGetIndex(path.commands, moveTo);
    move = new PathPoint(frame.width, frame.height / 2.0D);
    PathMove center = new PathMove(move);
    MiscMath.addAndGetIndex(path.commands, center);

    // Shape units are divided by 36000 to give the centre back in source units: x 360000 and width
    // 720000 give 20.0.
    double left = frame.x + frame.width / 2.0D;
    float centerX = (float)left / 36000.0F;

    double top = frame.y + frame.height / 2.0D;
    float centerY = (float)top / 36000.0F;

    long anchorPoint = FloatMath.pack(centerX, centerY);
    double rotation = FieldCodec.toAngleUnits(matrix.angle());
    AngleValue rotationValue = new AngleValue(rotation);

    RotatedAnchor geometry = new RotatedAnchor(anchorPoint, rotationValue);
    return new ShapeGeometry2(shape, frame, geometry);
  }

  public static ShapeGeometry2 buildArc(LineSegment matrix, ConnectorStyle bounds, boolean isBlock)
  {
    ArcParams arc = computeArcPoints(matrix, bounds.bend, isBlock);
    Frame frame = new Frame();
    // Square frame of side arc.radius, placed as in buildCircularArrow.
    frame.x = FieldCodec.toShapeUnits(Float.intBitsToFloat((int)arc.center) - arc.radius / 2.0F);
    frame.y = FieldCodec.toShapeUnits(FloatMath.unpackY(arc.center) - arc.radius / 2.0F);
    frame.width = FieldCodec.toShapeUnits(arc.radius);
    frame.height = FieldCodec.toShapeUnits(arc.radius);

    FormulaTarget shape = new FormulaTarget();
    PathBuilder path = new PathBuilder();
    shape.paths.add(path);
    // The arc starts at the segment's start point, relative to the frame origin.
    PathPoint move = new PathPoint(FieldCodec.toShapeUnits(Float.intBitsToFloat((int)matrix.start)) - frame.x, FieldCodec.toShapeUnits(FloatMath.unpackY(matrix.start)) - frame.y);

    PathStart moveTo = new PathStart(move);
    MiscMath.addAndGetIndex(path.commands, moveTo);
    ArcTo arcTo = new ArcTo();
    // Both radii are half of arc.radius, in shape units.
    ooxmlHeight width = new ooxmlHeight(FieldCodec.toShapeUnits(arc.radius / 2.0D));

    arcTo.widthRadius = width;
    ooxmlHeight height = new ooxmlHeight(FieldCodec.toShapeUnits(arc.radius / 2.0D));

    arcTo.heightRadius = height;
    AngleLiteral start = new AngleLiteral(FieldCodec.toAngleUnits(arc.startAngle));

    arcTo.startAngle = start;
    // The sweep is normalized, and when the arc is not reversed a full turn is subtracted, so a
    // difference that normalizes to 1.0 becomes about -5.283.
    double sweep = MathUtil.degreesToNormalizedRadians(arc.endAngle - arc.startAngle);
    if (!arc.reversed) {
      sweep -= 6.283185307179586D;
    }
    AngleLiteral swingAngle = new AngleLiteral(FieldCodec.toAngleUnits(sweep));

    arcTo.swingAngle = swingAngle;

    MiscMath.addAndGetIndex(path.commands, arcTo);
    // The anchor takes the packed arc centre as it is, and its rotation is the mean of the start
    // and end angles.
    long anchorPoint = arc.center;
    double rotation = FieldCodec.toAngleUnits((arc.startAngle + arc.endAngle) / 2.0D);
    AngleValue rotationValue = new AngleValue(rotation);

    RotatedAnchor geometry = new RotatedAnchor(anchorPoint, rotationValue);
    return new ShapeGeometry2(shape, frame, geometry);
  }

  public static ArcParams computeArcPoints(LineSegment matrix, float side, boolean isBlock)
  {
    // The swing flag is set by a negative bend for block arcs and by a positive bend otherwise.
    boolean swingArc = isBlock ? side < 0.0F : side > 0.0F;

    // The radius is never shorter than the chord: length 100 with bend -130 gives 130, and bend 40
    // gives 100.
    float radius = matrix.length < Math.abs(side) ? Math.abs(side) : matrix.length;

    ArcParams centerTopCoords = new ArcParams(matrix, radius, true, swingArc);

    ArcParams centerSideCoords = new ArcParams(matrix, radius, false, swingArc);

    // True when the first candidate's normalized sweep is under π.
    boolean thumbTuck = MathUtil.degreesToNormalizedRadians(centerTopCoords.endAngle - centerTopCoords.startAngle) < 3.141592653589793D;

    boolean centerAtSide = !isBlock ^ swingArc;

    // Example: a non-block arc with bend 3 gives swingArc true, so centerAtSide is false and the
    // first candidate is chosen only when its sweep is under π.
    return (centerAtSide ^ thumbTuck) ? centerTopCoords : centerSideCoords;
  }

  public static Frame computeGeometry(LineSegment matrix, ConnectorStyle bounds, float height)
  {
    float chordLength = bounds.length;
    float side = bounds.startInset;
    float sagitta = bounds.endInset;

    // The excess of the segment over the style's length is split equally between both ends:
    // segment 100 and length 80 give 10 on each side.
    float diff = (matrix.length - chordLength) / 2.0F;
    float startOffset = side + diff;

    float troughSidebottom = sagitta + diff;

    // With insets of 5, the points sit 15 and 85 along the segment, leaving a width of 70.
    long left = PathUtils.pointAlong(matrix.start, matrix.end, startOffset);
    long right = PathUtils.pointAlong(matrix.start, matrix.end, matrix.length - troughSidebottom);

    float widthS = matrix.length - startOffset - troughSidebottom;

    Frame frame = new Frame();
    // The frame is centred on the midpoint between the two points and is widthS wide.
    frame.x = FieldCodec.toShapeUnits(FloatMath.average((int)right, Float.intBitsToFloat((int)left), 2.0F) - widthS / 2.0F);

    frame.y = FieldCodec.toShapeUnits((FloatMath.unpackY(left) + FloatMath.unpackY(right)) / 2.0F - height / 2.0F);

    frame.width = FieldCodec.toShapeUnits(widthS);
    frame.height = FieldCodec.toShapeUnits(height);

    // The frame is rotated by the segment's angle.
    frame.angle = AngleValue.from(FieldCodec.toAngleUnits(matrix.angle()));

    return frame;
  }

  public ShapeGeometry2(FormulaTarget shape, Frame bounds, ShapeAnchor geometry) {
    this.shape = shape;
    this.bounds = bounds;
    this.geometry = geometry;
  }

  /**
   * Two packed points plus extra coordinates; values is the varargs array itself, so a caller's
   * array is shared rather than copied.
   */
  public static final class PackedPoints
  {
    public long first = 0L; public long second = 0L;
    public long[] values;

    public PackedPoints(long first, long second, long... coords) {
      this.first = first;
      this.second = second;
      this.values = coords;
    }
  }

  public static final class ArcParams
  {
    public long center = 0L;
    public float radius;
    public boolean reversed;
    public double startAngle;
    public double endAngle;

    /**
     * Candidate circle through both ends of the segment; isBlock here selects which side of the
     * chord the centre lies on.
     */
    public ArcParams(LineSegment matrix, float radius, boolean isBlock, boolean reversed)
    {
      this.radius = radius;
      this.reversed = reversed;

      float startX = Float.intBitsToFloat((int)matrix.start);
      float midX = FloatMath.average((int)matrix.end, startX, 2.0F);
      float startY = FloatMath.unpackY(matrix.start);
      long chordCenter = PointMath.midpoint(matrix.end, startY, 2.0F, midX);

      float chord = matrix.length;
      // Offset of the centre from the chord midpoint: chord 100 with radius 125 gives sqrt(15625 −
      // 10000) / 2 = 37.5, and radius 100 puts the centre on the midpoint. computeArcPoints never
      // passes a radius below the chord, so the root stays real there.
      double arcCenterOffset = Math.sqrt(radius * radius - chord * chord) / 2.0D;

      // The center lies perpendicular to the chord, on one side or the other
      double ctrA = (isBlock ? 1.0D : -1.0D) * 1.5707963267948966D + matrix.angle();

      double centerPosX = Math.cos(ctrA) * arcCenterOffset;
      double centerPosY = Math.sin(ctrA) * arcCenterOffset;

      this.center = FloatMath.pack(Float.intBitsToFloat((int)chordCenter) + (float)centerPosX, FloatMath.unpackY(chordCenter) + (float)centerPosY);

      // The angles of both end points as seen from the centre come from atan2 and are then
      // normalized.
      this.startAngle = MathUtil.degreesToNormalizedRadians(Math.atan2(FloatMath.unpackY(matrix.start) - FloatMath.unpackY(this.center), Float.intBitsToFloat((int)matrix.start) - Float.intBitsToFloat((int)this.center)));

      this.endAngle = MathUtil.degreesToNormalizedRadians(Math.atan2(FloatMath.unpackY(matrix.end) - FloatMath.unpackY(this.center), Float.intBitsToFloat((int)matrix.end) - Float.intBitsToFloat((int)this.center)));
    }
  }
}
