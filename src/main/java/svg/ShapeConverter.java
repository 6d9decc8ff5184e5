/*
 * Turns parsed SVG shape elements into drawable Item objects with geometry, stroke, fill and clip
 * path. readShape gathers an element's geometry attributes and resolved clip and marker references
 * into a ShapeAttributes stored on the node, then hands off to convertElement, which reads that
 * object back. convertElement builds the path for the tag, then derives a Border from the stroke
 * properties and a paint from the fill: a solid colour, a rendered pattern image, or a linear or
 * radial gradient. Paints made from a url reference are cached in session.paintCache under the
 * referenced node's id and fitted to the item's bounds on each use.
 */
package svg;

import app.core.*;
import app.core.Item;
import app.core.LayoutNode;
import app.core.Paint;
import app.core.PathCurve;
import app.core.TextUtils2;
import java.util.ArrayList;
import java.util.Collections;

public final class ShapeConverter {
  /**
   * One lookup serves two purposes: entries 0 to 6 are shape tags and entries 7 to 11 are stroke
   * line cap and line join keywords. The switches in convertElement use these indexes directly, so
   * reordering or inserting entries changes which branch each tag or keyword takes.
   */
  public static final ContentTypeMap shapeNames = new ContentTypeMap(new String[] { "path", "rect", "circle", "ellipse", "line", "polyline", "polygon", "miter", "round", "bevel", "butt", "square" });

  /**
   * Reads numbers as x,y pairs and packs each pair into one long with FloatMath.packPoint. A
   * trailing unpaired number is dropped by the integer division, so "1 2 3" yields a single point
   * (1,2), and an empty list yields an empty array.
   */
  public static long[] parsePoints(String source) {
    float[] pairs = NumberListParser.parseNumbers(source, null, true);
    int count = pairs.length / 2;
    long[] points = new long[count];
    for (int i = 0; i < count; i++) {
      int ptr = i * 2;
      points[i] = FloatMath.packPoint(pairs[ptr], pairs[ptr + 1]);
    }
    return points;
  }

  /**
   * Must run before convertElement, because convertElement reads only element.shapeAttributes and
   * never the raw attributes.
   */
  public static Item readShape(RenderSession session, SvgNode element) {
    ShapeAttributes sa = new ShapeAttributes();
    sa.points = Properties.getString(element, "points", sa.points);
    sa.pathData = Properties.getString(element, "d", sa.pathData);
    sa.x2 = Properties.getFloat(session, element, "x2", sa.x2);
    sa.y2 = Properties.getFloat(session, element, "y2", sa.y2);
    // Start coordinates fall back in the order x1, then cx, then x, then the ShapeAttributes
    // default, so one field serves line starts, circle centres and rectangle corners.
    sa.x = Properties.getFloat(session, element, "x1",
      Properties.getFloat(session, element, "cx",
      Properties.getFloat(session, element, "x", sa.x)));
    sa.y = Properties.getFloat(session, element, "y1",
      Properties.getFloat(session, element, "cy",
      Properties.getFloat(session, element, "y", sa.y)));
    // Radii default to 0 rather than to the ShapeAttributes values; roundedRectPath later lets a
    // single given radius stand in for the missing one.
    sa.rx = Properties.getFloat(session, element, "rx", 0.0f);
    sa.ry = Properties.getFloat(session, element, "ry", 0.0f);
    // Only when both radii are written out and either one is near zero are both cleared. For
    // example rx="5" ry="0" gives a square-cornered rectangle, while rx="5" on its own leaves ry
    // at 0, and roundedRectPath then uses 5 for both.
    if (element.attributes.containsKey("rx") && element.attributes.containsKey("ry")
      && (MathUtil.isNearZeroF(sa.rx) || MathUtil.isNearZeroF(sa.ry))) {
      sa.ry = 0.0f;
      sa.rx = 0.0f;
    }
    // A non-empty r overrides both radii for any tag, which turns circle input into the same rx/ry
    // form that ellipse uses.
    if (TextUtils2.hasText(element.getAttribute("r", null)))
      sa.ry = sa.rx = Properties.getFloat(session, element, "r", sa.rx);
    sa.transform = Properties.getTransform(session, element, "transform", sa.transform);
    sa.width = (float) Properties.getDouble(session, element, "width", 0.0);
    sa.height = (float) Properties.getDouble(session, element, "height", 0.0);
    // Clip and marker urls are resolved through the session now, so an unresolved reference leaves
    // the ShapeAttributes field at its default.
    String clip = element.style.getUrl("clip-path");
    if (TextUtils2.hasText(clip)) sa.clipPath = session.findClipPath(clip);
    String markerStart = element.style.getUrl("marker-start");
    if (TextUtils2.hasText(markerStart)) sa.markerStart = session.findMarker(markerStart);
    String markerEnd = element.style.getUrl("marker-end");
    if (TextUtils2.hasText(markerEnd)) sa.markerEnd = session.findMarker(markerEnd);
    element.shapeAttributes = sa;
    return convertElement(element, session);
  }

  /**
   * Returns null only for a rectangle with a near-zero width or height. An unknown tag is logged
   * and still yields an Item with empty geometry, to which stroke, fill and clip are applied as
   * usual.
   */
  public static Item convertElement(SvgNode element, RenderSession session) {
    Item i = new Item();
    ShapeAttributes sa = element.shapeAttributes;
    // The item keeps the element's transform, and the linear-gradient fitting further down depends
    // on whether this is set.
    if (sa.transform != null) i.transform = sa.transform;
    Path path = null;
    switch (shapeNames.indexOf(element.tag)) {
      case 0:
        // Path data is parsed straight into the item's geometry, so an empty or missing d leaves a
        // path element with no paths.
        if (TextUtils2.hasText(sa.pathData))
          new PathParser(i.geometry).parse(sa.pathData, session);
        break;
      case 1:
        if (MathUtil.isNearZeroF(sa.height) || MathUtil.isNearZeroF(sa.width)) return null;
        path = roundedRectPath(new Rect2(sa.x, sa.y, sa.width, sa.height), sa.rx, sa.ry);
        MiscMath.addAndGetIndex(i.geometry.paths, path);
        break;
      case 2:
      case 3:
        path = new Path();
        // Circles and ellipses share this branch: the arc runs a full 360 degrees over the box
        // centred on (x, y) with sides 2*rx and 2*ry.
        path.addArc(new ArcRange(new Rect2(sa.x - sa.rx, sa.y - sa.ry, sa.rx * 2.0f, sa.ry * 2.0f), 0.0d, 360.0d));
        MiscMath.addAndGetIndex(i.geometry.paths, path);
        break;
      case 4:
        // The line runs from (x1, y1) to (x2, y2). Missing coordinates take the ShapeAttributes
        // defaults.
        MiscMath.addAndGetIndex(i.geometry.paths, Path.line(FloatMath.packPoint(sa.x, sa.y), FloatMath.packPoint(sa.x2, sa.y2)));
        break;
      case 5:
        // Polyline and polygon differ only in the last flag passed to Path.polyline, which is true
        // for polygon.
        MiscMath.addAndGetIndex(i.geometry.paths, Path.polyline(parsePoints(sa.points), false, false));
        break;
      case 6:
        MiscMath.addAndGetIndex(i.geometry.paths, Path.polyline(parsePoints(sa.points), false, true));
        break;
      default:
        session.log(16777216, StringUtil.format("'{0}' shape is unexpected and will be ignored", element.tag));
        break;
    }
    // A stroke is built only when stroke-width is not near zero and a stroke declaration exists; a
    // value of none or a colour that fails to resolve leaves i.stroke null.
    if (!MathUtil.isNearZero(element.style.getNumber("stroke-width")) && element.style.declarations.get("stroke") != null) {
      StyleValue spp = element.style.declarations.get("stroke").value;
      if (spp != null && !spp.is(Property.NONE)) {
        // currentColor maps to Color2.DEFAULT_COLOR instead of being looked up, which is why the
        // next check lets it through even though it is not a parsed colour.
        Color2 c = spp.is(Property.CURRENT_COLOR) ? Color2.DEFAULT_COLOR : element.style.getColor("stroke");
        if (c != null || spp.is(Property.CURRENT_COLOR)) {
          i.stroke = new Border(c, 1.0f);
          double d = element.style.getNumber("stroke-width");
          // A width near the negative maximum gets a width of FieldCodec.roundToPixel(1.0) instead
          // of the raw value.
          if (MathUtil.isNearZero(d) || MathUtil.isNearNegativeMax(d)) {
            i.stroke.width = (float) FieldCodec.roundToPixel(1.0d);
          } else {
            i.stroke.width = (float) d;
          }
          String a = element.style.getString("stroke-linecap");
          if (!StringUtil.isEmpty(a)) {
            // Cap keywords are matched through shapeNames. For example "round" is index 8 and sets
            // all three caps to 2, "butt" is index 10 and sets them to 0, and "square" is index 11
            // and sets only endCap to 1. Any other value keeps the Border defaults.
            switch (shapeNames.indexOf(a)) {
              case 8:
                i.stroke.endCap = 2;
                i.stroke.lineCap = 2;
                i.stroke.startCap = 2;
                break;
              case 10:
                i.stroke.endCap = 0;
                i.stroke.lineCap = 0;
                i.stroke.startCap = 0;
                break;
              case 11:
                i.stroke.endCap = 1;
                i.stroke.lineCap = 0;
                i.stroke.startCap = 0;
                break;
            }
          }
          String b = element.style.getString("stroke-linejoin");
          if (!StringUtil.isEmpty(b)) {
            // Join keywords are also matched through shapeNames: "miter" (7) sets 0, "round" (8)
            // sets 2 and "bevel" (9) sets 1.
            switch (shapeNames.indexOf(b)) {
              case 7:
                i.stroke.lineJoin = 0;
                break;
              case 8:
                i.stroke.lineJoin = 2;
                break;
              case 9:
                i.stroke.lineJoin = 1;
                break;
              default:
                break;
            }
          }
          Attribute strokeDashArray = element.style.declarations.get("stroke-dasharray");
          // A dash array of none or a single zero leaves the stroke solid.
          if (strokeDashArray != null && !strokeDashArray.value.is(Property.NONE) && !strokeDashArray.value.is(new NumberValue(0.0d))) {
            float[] f = new float[strokeDashArray.value.size()];
            for (int x = 0; x < strokeDashArray.value.size(); x++) f[x] = (float) LengthParser.parseValue(strokeDashArray.value.get(x));
            if (f.length > 0) {
              float sw = i.stroke.width;
              // Dash lengths and the offset are divided by the stroke width, so they are stored in
              // units of stroke width. For example "6 3" with width 3 becomes {2, 1}.
              for (int x = 0; x < f.length; x++) f[x] /= sw;
              i.stroke.setDashArray(f);
              double doffset = element.style.getNumber("stroke-dashoffset");
              if (!MathUtil.isNearNegativeMax(doffset)) {
                // The offset is skipped when stroke-dashoffset comes back as the negative-maximum
                // value, and is otherwise scaled the same way as the dashes.
                i.stroke.dashOffset = (float) doffset / i.stroke.width;
              }
            }
          }
          if (i.stroke.type == 5) {
            float[] ds = i.stroke.dashArray;
            // an odd-length dash pattern is repeated so that dashes and gaps alternate
            if (ds != null && MathUtil.isOdd(ds.length)) {
              // For example {2, 1, 4} becomes {2, 1, 4, 2, 1, 4}.
              float[] cop = new float[ds.length * 2];
              for (int x = 0; x < ds.length; x++) {
                cop[x] = ds[x];
                cop[ds.length + x] = ds[x];
              }
              ds = cop;
            }
            // With round caps at both ends, or the square setting (startCap 0, endCap 1), each
            // dash at an even index grows by one stroke width and each gap at an odd index shrinks
            // by one, so {3, 2} becomes {4, 1}.
            if ((i.stroke.startCap == 2 && i.stroke.endCap == 2)
              || (i.stroke.startCap == 0 && i.stroke.endCap == 1)) {
              // The clone keeps the array still held by i.stroke.dashArray from being changed in
              // place before setDashArray receives the adjusted copy.
              ds = (float[]) ds.clone();
              for (int x = 0; x < ds.length; x++) {
                if (MathUtil.isOdd(x)) {
                  ds[x] -= 1.0f;
                } else
                  ds[x] += 1.0f;
              }
            }
            i.stroke.setDashArray(ds);
          }
          // stroke-opacity is applied to the stroke's curve; applyOpacity ignores values outside
          // the range from 0 up to but not including 1.
          applyOpacity(i.stroke.curve, Properties.getOpacity(element, "stroke-opacity"));
        }
      }
    }
    // Lines never get a fill or fill rule, so a line is painted by its stroke alone.
    if (!"line".equals(element.tag)) {
      // Any fill-rule other than evenodd, including a missing one, gives rule 1; evenodd gives 0.
      i.geometry.fillRule = !"evenodd".equals(element.style.getString("fill-rule")) ? 1 : 0;
      if (element.style.declarations.get("fill") == null) {
        // Without a fill declaration the shape is filled black.
        i.fill = new Fill(Color2.BLACK);
      } else {
        StyleValue spp = element.style.declarations.get("fill").value;
        // With none the fill stays null, so fill-opacity is skipped too. currentColor takes the
        // default colour, as for stroke.
        if (!spp.is(Property.NONE)) {
          String fillRef = element.style.getUrl("fill");
          if (TextUtils2.hasText(fillRef)) {
            SvgNode refNode = session.findElement(fillRef);
            if (refNode != null) {
              Paint fill = null;
              // The cache is consulted only for nodes whose gradientAttributes are already set, so
              // a pattern is rebuilt on every use even though it is also stored in the cache
              // below.
              if (refNode.gradientAttributes != null && session.paintCache.containsKey(refNode.getId())) {
                fill = session.paintCache.get(refNode.getId());
              } else {
                switch (ElementProcessor.TYPES.indexOf(refNode.tag)) {
                  case 0: {
                    // The pattern's children are laid out in a fresh layout between createLayout
                    // and finishLayout and then rendered at the session's dpi and quality. The
                    // bytes become an ImagePaint.
                    LayoutNode layout = session.createLayout(false);
                    for (SvgNode childNode : refNode.getChildNodes())
                      ElementProcessor.process(session, childNode);
                    session.finishLayout();
                    BoundsCalculator boundsCalculator = new BoundsCalculator(false, false);
                    Rect2 areaBounds = boundsCalculator.computeBounds(layout);
                    ByteBuffer2 buffer = new ByteBuffer2(0);
                    byte[] imageData;
                    try {
                      Clock.renderTo(layout, areaBounds.packedSize(), buffer,
                        new ClockSettings(101), session.dpi, session.quality);
                      imageData = buffer.toByteArray();
                    } finally {
                      // The buffer is closed in the finally block, so it is released even when
                      // rendering throws, and imageData is then never read.
                      buffer.close();
                    }
                    Rect2 dbla = new Rect2(0L, areaBounds.packedSize());
                    float x = Properties.getFloat(session, refNode, "x", 0.0f);
                    float y = Properties.getFloat(session, refNode, "y", 0.0f);
                    float width = (float) Properties.getDouble(session, refNode, "width", 0.0);
                    float height = (float) Properties.getDouble(session, refNode, "height", 0.0);
                    float pixelWidth = (float) FieldCodec.roundToPixel(width);
                    float pixelHeight = (float) FieldCodec.roundToPixel(height);
                    ImagePaint image = new ImagePaint(imageData, 0);
                    fill = image;
                    // The image is placed only when the pattern has a positive width and height.
                    // The transform moves the centre of the rendered area to the origin, scales by
                    // the pixel size over the rendered area's c and d, then moves by half the
                    // pixel size plus x and y.
                    if (width > 0.0f && height > 0.0f) {
                      Transform imageTransform = new Transform();
                      imageTransform.moveBy(-(dbla.c / 2.0f + dbla.a), -(dbla.d / 2.0f + dbla.b));
                      imageTransform.scale(pixelWidth / dbla.c, pixelHeight / dbla.d, 1);
                      imageTransform.translate(pixelWidth / 2.0f + x, pixelHeight / 2.0f + y, 1);
                      image.transform = imageTransform;
                    }
                    break;
                  }
                  case 1: case 2:
                    gradient: {
                      SvgNode gradNode = refNode;
                      // Every attribute of the referencing node is written onto a copy of the
                      // target node, overwriting the target's own values. The target itself stays
                      // as it is, and its children supply the stops.
                      if (refNode.attributes.containsKey("href")) {
                        // A missing href target leaves fill null, so the shape gets no fill at
                        // all.
                        SvgNode template = session.findElement(refNode.getAttribute("href", ""));
                        if (template == null) {
                          fill = null;
                          break gradient;
                        }
                        gradNode = new SvgNode();
                        gradNode.tag = template.tag;
                        gradNode.attributes.putAll(template.attributes);
                        gradNode.style.attributes.putAll(template.style.attributes);
                        gradNode.children.addAll(template.children);
                        for (String s : refNode.attributes.keySet()) {
                          gradNode.setAttribute(s, refNode.getAttributeValue(s));
                        }
                      }
                      GradientAttributes attr = new GradientAttributes();
                      // Anything that is not a linearGradient is treated as radial. Radial
                      // defaults put every point at 0.5, and linear defaults run from (0,0) to
                      // (1,0).
                      attr.isLinear = "linearGradient".equals(gradNode.tag);
                      attr.x1 = attr.isLinear ? 0.0f : 0.5f;
                      attr.x1Set = true;
                      attr.y1 = attr.isLinear ? 0.0f : 0.5f;
                      attr.y1Set = true;
                      attr.x2 = attr.isLinear ? 1.0f : 0.5f;
                      attr.x2Set = true;
                      attr.y2 = attr.isLinear ? 0.0f : 0.5f;
                      attr.y2Set = true;
                      AttributeCursor out = new AttributeCursor(true, 0);
                      // Each coordinate is resolved twice, and the second name wins when present.
                      // So for a radial gradient x1 and y1 end up holding cx and cy, and x2 and y2
                      // hold fx and fy. The AttributeCursor passes each coordinate's set flag in
                      // and out of GradientDefaults.resolveValue.
                      attr.x1 = GradientDefaults.resolveValue(session, gradNode, "x1", attr.x1, out);
                      attr.x1Set = out.value;
                      attr.x1 = GradientDefaults.resolveValue(session, gradNode, "cx", attr.x1, out);
                      attr.x1Set = out.value;
                      out.value = attr.y1Set;
                      attr.y1 = GradientDefaults.resolveValue(session, gradNode, "y1", attr.y1, out);
                      attr.y1Set = out.value;
                      attr.y1 = GradientDefaults.resolveValue(session, gradNode, "cy", attr.y1, out);
                      attr.y1Set = out.value;
                      out.value = attr.x2Set;
                      attr.x2 = GradientDefaults.resolveValue(session, gradNode, "x2", attr.x2, out);
                      attr.x2Set = out.value;
                      attr.x2 = GradientDefaults.resolveValue(session, gradNode, "fx", attr.x2, out);
                      attr.x2Set = out.value;
                      out.value = attr.y2Set;
                      attr.y2 = GradientDefaults.resolveValue(session, gradNode, "y2", attr.y2, out);
                      attr.y2Set = out.value;
                      attr.y2 = GradientDefaults.resolveValue(session, gradNode, "fy", attr.y2, out);
                      attr.y2Set = out.value;
                      out.value = attr.radiusSet;
                      attr.radius = GradientDefaults.resolveValue(session, gradNode, "r", attr.radius, out);
                      attr.radiusSet = out.value;
                      // Only an exact "userSpaceOnUse" switches to user space; anything else,
                      // including a missing value, keeps bounding-box units.
                      attr.userSpace = "userSpaceOnUse".equals(Properties.getString(gradNode, "gradientUnits", ""));
                      String spread = Properties.getString(gradNode, "spreadMethod", "");
                      // Only the value at index 1 of SPREAD_METHODS gives spread 3; every other
                      // value, including an empty one, gives 0.
                      attr.spread = GradientDefaults.SPREAD_METHODS.indexOf(spread) != 1 ? 0 : 3;
                      attr.transform = Properties.getTransform(session, gradNode, "gradientTransform", attr.transform);
                      gradNode.getAttribute("href", "");
                      gradNode.getAttribute("id", "");
                      // The same attributes object is stored on both the referencing node and the
                      // copy. A later cache lookup tests refNode.gradientAttributes, and the
                      // linear fitting reads it.
                      refNode.gradientAttributes = attr;
                      gradNode.gradientAttributes = attr;
                      ArrayList<ColorStop> stops = new ArrayList<>();
                      for (SvgNode stop : gradNode.children) {
                        if (GradientDefaults.SPREAD_METHODS.indexOf(stop.tag) != 0) {
                          session.log(16777216, StringUtil.format("Element '{0}' is unexpected at this location and will be ignored", stop.tag));
                          continue;
                        }
                        String offs = stop.getAttribute("offset", null);
                        float off;
                        // A stop with no offset, or one that fails to parse, is placed at 0.
                        if (TextUtils2.hasText(offs)) {
                          FloatHolder ml = new FloatHolder(0.0f);
                          boolean parsed = Properties.parseOffset(offs, session, ml);
                          off = ml.value;
                          if (!parsed)
                            off = 0.0f;
                        } else {
                          off = 0.0f;
                        }
                        Color2 c = stop.style.getColor("stop-color");
                        if (c == null) c = Color2.DEFAULT_COLOR;
                        double alpha = stop.style.getOpacity("stop-opacity");
                        // Stop opacity replaces the colour's alpha only when the returned value is
                        // not the negative-maximum value; for example 0.5 gives alpha 127.
                        if (!MathUtil.isNearNegativeMax(alpha))
                          c = new Color2((int) (alpha * 255.0d), c);
                        stops.add(new ColorStop(c, off));
                      }
                      int size = stops.size();
                      ColorStop[] cl = new ColorStop[size];
                      MiscMath.copyRangeToArray(stops, 0, cl, stops.size());
                      if (size != 0) {
                        // The end stops are moved, not duplicated, so stops at 0.2 and 0.8 become
                        // 0 and 1, and a single stop ends up at 1.
                        if (cl[0].offset > 0.0f)
                          cl[0] = new ColorStop(cl[0].color, 0.0f);
                        int lastIndex = size - 1;
                        if (cl[lastIndex].offset < 1.0f)
                          cl[lastIndex] = new ColorStop(cl[lastIndex].color, 1.0f);
                      }
                      GradientAttributes ga = gradNode.gradientAttributes;
                      boolean singleColour;
                      if (size == 0) {
                        singleColour = false;
                      } else {
                        Color2 firstColor = cl[0].color;
                        boolean sameColours = true;
                        for (int k = 0; k < size; k++) {
                          sameColours &= Color2.sameColor(firstColor, cl[k].color);
                        }
                        // A linear gradient whose start and end points coincide counts as one
                        // colour whatever its stops are. Otherwise it does only if every stop has
                        // the first stop's colour. No stops means a gradient paint with an empty
                        // stop array.
                        singleColour = ga.isLinear && MathUtil.isNearlyEqual(ga.x1, ga.x2)
                          && MathUtil.isNearlyEqual(ga.y1, ga.y2) ? true : sameColours;
                      }
                      // The solid fill takes the last stop's colour.
                      if (singleColour)
                        fill = new Fill(cl[size - 1].color);
                      else {
                        ga = gradNode.gradientAttributes;
                        if (!ga.isLinear)
                          cl = StopNormalizer.normalize(cl);
                        GradientBase gradientPaint;
                        if (ga.isLinear) {
                          Color2 color = Color2.DEFAULT_COLOR;
                          // The linear paint is only a placeholder with default bounds and
                          // colours. Its geometry is computed per shape in the fill.kind switch
                          // below, from the stored gradient attributes.
                          gradientPaint = new GradientPaint(GradientDefaults.DEFAULT_BOUNDS, color, color);
                          fill = gradientPaint;
                        } else {
                          GradientAttributes radial = gradNode.gradientAttributes;
                          Rect2 bounds;
                          // When isAbsolute holds, the bounds are the circle of the given radius
                          // around the centre. Otherwise DEFAULT_BOUNDS is used, and the focus and
                          // centre fractions are scaled by its c and d.
                          if (radial.isAbsolute()) {
                            bounds = Rect2.fromCorners(radial.x1 - radial.radius, radial.y1 - radial.radius, radial.x1 + radial.radius, radial.y1 + radial.radius);
                          } else {
                            bounds = GradientDefaults.DEFAULT_BOUNDS;
                          }
                          long centrePoint = PathUtils.getMidPoint(bounds);
                          long focusPoint, endPoint;
                          if (radial.isAbsolute()) focusPoint = FloatMath.packPoint(radial.x2, radial.y2);
                          else focusPoint = FloatMath.packPoint(bounds.c * radial.x2, bounds.d * radial.y2);
                          if (radial.isAbsolute()) endPoint = FloatMath.packPoint(radial.x1, radial.y1);
                          else endPoint = FloatMath.packPoint(bounds.c * radial.x1, bounds.d * radial.y1);
                          long translation;
                          long focus;
                          // Which of the centre and focus points is used to offset from
                          // centrePoint depends on FloatMath.isBefore. In the first case the focus
                          // stays at the centre; in the second the focus is offset again from the
                          // translated point.
                          if (FloatMath.isBefore(endPoint, focusPoint)) {
                            // Casting a packed point to int keeps its low 32 bits, which are read
                            // here as the x coordinate, paired with FloatMath.getY for the other
                            // coordinate.
                            float dx = Float.intBitsToFloat((int) focusPoint) - Float.intBitsToFloat((int) centrePoint);
                            translation = PointMath.offsetFrom(centrePoint, FloatMath.getY(focusPoint), dx);
                            focus = centrePoint;
                          } else {
                            float dx = Float.intBitsToFloat((int) endPoint) - Float.intBitsToFloat((int) centrePoint);
                            translation = PointMath.offsetFrom(centrePoint, FloatMath.getY(endPoint), dx);
                            float focusDx = Float.intBitsToFloat((int) focusPoint) - Float.intBitsToFloat((int) translation);
                            focus = PointMath.offsetFrom(translation, FloatMath.getY(focusPoint), focusDx);
                          }
                          float radius = radial.isAbsolute() ? radial.radius : bounds.c * radial.radius;
                          // a focus outside the circle is moved onto its edge
                          if (!(PathUtils.getDistance(centrePoint, focus) <= radius)) {
                            // The direction from centre to focus is measured with atan2 and
                            // converted to an angle that ArcRange accepts, and the arc's end point
                            // on the circle becomes the new focus.
                            float arcAngle = (float) (Math.atan2(Float.intBitsToFloat((int) focus) - Float.intBitsToFloat((int) centrePoint),
                              FloatMath.getY(focus) - FloatMath.getY(centrePoint)) * 57.29577951308232);
                            Rect2 circle = Rect2.fromCorners(Float.intBitsToFloat((int) centrePoint) - radius,
                              FloatMath.getY(centrePoint) - radius, Float.intBitsToFloat((int) centrePoint) + radius,
                              FloatMath.getY(centrePoint) + radius);
                            focus = new ArcRange(circle, 0.0d, arcAngle).endpoint();
                          }
                          // In bounding-box units the gradient is scaled by its radius relative to
                          // the default 0.5, so r=0.25 gives a scale of 0.5; in user space it is
                          // not scaled.
                          float scale = radial.userSpace ? 1.0f : radial.radius / 0.5f;
                          ClipPath c = new ClipPath();
                          Path a = new Path();
                          a.addArc(new ArcRange(bounds, 0.0d, 360.0d));
                          MiscMath.addAndGetIndex(c.paths, a);
                          MatrixNode matrixNode = new MatrixNode(c, focus);
                          matrixNode.tail = Color2.DEFAULT_COLOR;
                          // The gradientTransform is copied, not changed. The scale is applied
                          // about centrePoint by translating it to the origin and back, and then
                          // the offset to translation is added. An identity result is not stored.
                          Transform matrix = radial.transform == null ? new Transform() : radial.transform.copy();
                          matrix.translate(-Float.intBitsToFloat((int) centrePoint), -FloatMath.getY(centrePoint), 1);
                          matrix.scale(scale, scale, 1);
                          matrix.translate(Float.intBitsToFloat((int) centrePoint),
                            FloatMath.getY(centrePoint), 1);
                          matrix.translate(Float.intBitsToFloat((int) translation), FloatMath.getY(translation), 1);
                          if (!matrix.isIdentity()) matrixNode.transform = matrix;
                          gradientPaint = matrixNode;
                          fill = gradientPaint;
                        }
                        gradientPaint.spread = ga.spread;
                        gradientPaint.stops = cl;
                      }
                    }
                    break;
                  default:
                    fill = null;
                    break;
                }
                // Only the first paint built for an id is cached. Later shapes using that id get
                // the cached paint, resolved and refitted below.
                if (fill != null && !session.paintCache.containsKey(refNode.getId())) {
                  MapHelper.put(session.paintCache, refNode.getId(), fill);
                }
              }

              if (fill != null) {
                // The fill.kind switch fits the shared paint to this shape. Kind 3 is the linear
                // GradientPaint, kind 4 the radial MatrixNode.
                switch (fill.kind) {
                  case 3: {
                    GradientPaint gradient = (GradientPaint) ((GradientPaint) fill).resolve();
                    GradientAttributes ga = refNode.gradientAttributes;
                    DrawableNode enclosingElement;
                    // An item with its own transform is measured inside a new LayoutNode wrapper;
                    // otherwise the item is measured directly.
                    if (i.transform != null) {
                      LayoutNode wrapper = new LayoutNode();
                      enclosingElement = wrapper;
                      wrapper.add(i);
                    } else {
                      enclosingElement = i;
                    }
                    BoundsCalculator boundsCalculator = new BoundsCalculator(false, false);
                    Rect2 areaBounds = boundsCalculator.computeBounds(enclosingElement);
                    // For user-space gradients the bounds are replaced by the viewport's pixel
                    // size. The origin is moved to negative a or b when the item's bounds reach
                    // there, and is 0 otherwise.
                    if (ga.userSpace) {
                      float newX = areaBounds.a < 0.0f ? areaBounds.a : 0.0f;
                      float newY = areaBounds.b < 0.0f ? areaBounds.b : 0.0f;
                      SvgNode viewport = session.viewport;
                      areaBounds = new Rect2(newX, newY, (float) viewport.pixelWidth, (float) viewport.pixelHeight);
                    }
                    // Coordinates flagged as set are scaled by the bounds' c or d, and the rest
                    // are used as they are. For example x1=0, x2=1 with c of 200 gives run 200,
                    // and with y1=y2=0 it gives rise 0, dist 200, cos 1, sin 0 and angle 0.
                    float x1 = ga.x1Set ? areaBounds.c * ga.x1 : ga.x1;
                    float y1 = ga.y1Set ? areaBounds.d * ga.y1 : ga.y1;
                    float x2 = ga.x2Set ? areaBounds.c * ga.x2 : ga.x2;
                    float y2 = ga.y2Set ? areaBounds.d * ga.y2 : ga.y2;
                    float run = x2 - x1;
                    float rise = y2 - y1;
                    float dist = (float) RootMath.sqrtOfSum(rise, 2.0d, Math.pow(run, 2.0d));
                    float cos = run / dist;
                    float sin = rise / dist;
                    // The angle is taken from the absolute cosine, so it lies between 0 and 90
                    // degrees before the quadrant checks flip its sign.
                    float angle = (float) (Math.acos(Math.abs(cos)) * 57.29577951308232);
                    boolean horzOff;
                    boolean vertOff;
                    // The signs of run and rise choose the quadrant. Run negative with rise
                    // positive sets both flags and negates the angle; run positive with rise
                    // negative sets horzOff and negates it; both non-positive sets vertOff; every
                    // other case, including a vertical downward line, sets neither.
                    if (run < 0.0f && rise > 0.0f) {
                      horzOff = true;
                      vertOff = true;
                      angle *= -1.0f;
                    } else if (run > 0.0f && rise < 0.0f) {
                      horzOff = true;
                      vertOff = false;
                      angle *= -1.0f;
                    } else if (run <= 0.0f && rise <= 0.0f) {
                      horzOff = false;
                      vertOff = true;
                    } else {
                      horzOff = false;
                      vertOff = false;
                    }
                    gradient.bounds = areaBounds;
                    ColorStop[] oldStops = gradient.stops;
                    ColorStop[] newStops;
                    if (oldStops.length == 0) {
                      newStops = new ColorStop[0];
                    } else {
                      long origin;
                      // For corner-based gradients the distance origin is the point (c, 0) of the
                      // bounds when the direction runs leftward, and (0, 0) otherwise.
                      if (ga.isCornerBased() && horzOff) origin = FloatMath.packPoint(areaBounds.c, 0.0f);
                      else origin = 0L;
                      ArrayList<ColorStop> stops = new ArrayList<>();
                      Rect2 rotated = PathUtils.getOutlineBounds(areaBounds, angle);
                      float rotatedWidth = rotated.c;
                      float sl;
                      // sl stays 0 outside user space. In user space it is the distance of the
                      // start point from the line through the first and fourth points of the
                      // rotated outline, so stop positions are measured from that edge.
                      if (!ga.userSpace) {
                        sl = 0.0f;
                      } else {
                        // distance of the start point from the line through the rotated corners
                        long[] parallel = PathUtils.rectToCurvePoints(rotated, angle);
                        long stop1 = parallel[0];
                        long start = parallel[3];
                        long startPoint = FloatMath.packPoint(x1, y1);
                        float f2 = (FloatMath.getY(stop1) - FloatMath.getY(start))
                          * Float.intBitsToFloat((int) startPoint);
                        float b = Interpolation.interpolate(startPoint,
                          Float.intBitsToFloat((int) stop1) - Float.intBitsToFloat((int) start), f2);
                        b = Float.intBitsToFloat((int) stop1) * FloatMath.getY(start) + b
                          - FloatMath.getY(stop1) * Float.intBitsToFloat((int) start);
                        double hyp = RootMath.sqrtOfSum(Float.intBitsToFloat((int) stop1)
                          - Float.intBitsToFloat((int) start), 2.0d, Math.pow(FloatMath.getY(stop1)
                          - FloatMath.getY(start), 2.0d));
                        float dist2 = (float) hyp;
                        sl = Math.abs(b) / dist2;
                      }
                      ArrayList<ColorStop> stopList = MiscMath.asArrayList(oldStops);
                      // A gradient running upward has its stops reversed before remapping, so
                      // offsets still count from the same edge of the rotated outline.
                      if (vertOff) Collections.reverse(stopList);
                      for (ColorStop s : stopList) {
                        ColorStop os;
                        // Each offset becomes a position across the rotated outline's width. In
                        // the corner-based case it is the distance from origin to the point at
                        // offset*dist along the line, flipped first when horzOff is set. Otherwise
                        // it is (offset*dist ± sl) over that width; for example offset 0.5, dist
                        // 200, sl 0 and width 250 give 0.4.
                        if (ga.isCornerBased()) {
                          os = new ColorStop(s.color, s.offset);
                          float off = os.offset;
                          if (horzOff) off = 1.0f - off;
                          float len = off * dist;
                          os.offset = PathUtils.getDistance(origin, FloatMath.packPoint(cos * len + x1, len * sin + y1)) / rotatedWidth;
                        } else {
                          os = new ColorStop(s.color, s.offset);
                          float l = os.offset * dist;
                          os.offset = (vertOff ? sl - l : l + sl) / rotatedWidth;
                        }
                        // Negative results are clamped to 0; only the last stop is clamped from
                        // above, below.
                        if (os.offset < 0.0f) os.offset = 0.0f;
                        stops.add(os);
                      }
                      // Padding stops are inserted this time rather than replacing the ends, so a
                      // first stop at 0.3 gains a copy of its colour at 0.
                      if (stops.get(0).offset > 0.0f) stops.add(0, new ColorStop((stops.get(0)).color, 0.0f));
                      ColorStop last = stops.get(stops.size() - 1);
                      if (last.offset < 1.0f)
                        stops.add(new ColorStop(last.color, 1.0f));
                      else if (last.offset > 1.0f) {
                        last.offset = 1.0f;
                      }
                      newStops = stops.toArray(new ColorStop[0]);
                    }
                    gradient.stops = newStops;
                    Rect2 rotatedBounds = PathUtils.getOutlineBounds(areaBounds, angle);
                    // The gradient is drawn in an unrotated box of the rotated outline's size,
                    // anchored at (0, 0); the transform below places and rotates it.
                    gradient.bounds = new Rect2(0.0f, 0.0f, rotatedBounds.c, rotatedBounds.d);
                    Transform matrix2 = ga.transform == null ? new Transform() : ga.transform.copy();
                    if (ga.isCornerBased()) {
                      // The box origin moves to the matching corner of the bounds: the far corner
                      // in c when the direction is leftward and corner-based, the first outline
                      // point when it is leftward otherwise, and a, b in every other case. Then
                      // the box rotates by the angle.
                      matrix2.moveBy(horzOff ? areaBounds.a + areaBounds.c : areaBounds.a, areaBounds.b);
                    } else if (horzOff) {
                      long[] rect = PathUtils.rectToCurvePoints(PathUtils.getOutlineBounds(areaBounds, angle), angle);
                      matrix2.moveBy(Float.intBitsToFloat((int) rect[0]), FloatMath.getY(rect[0]));
                    } else {
                      matrix2.moveBy(areaBounds.a, areaBounds.b);
                    }
                    matrix2.rotate(angle);
                    // The transform is cleared first so an identity matrix leaves it null rather
                    // than keeping an earlier value on the resolved gradient.
                    gradient.transform = null;
                    if (!matrix2.isIdentity())
                      gradient.transform = matrix2;
                    fill = gradient;
                    break;
                  }
                  case 4: {
                    // The radial paint is resolved, and its clip circle and focus offset are then
                    // mapped by Transform.computeMatrix from the owner's bounds onto this item's
                    // bounds, so a bounding-box gradient follows the shape.
                    fill = fill.resolve();
                    MatrixNode node = (MatrixNode) fill;
                    BoundsCalculator boundsCalculator = new BoundsCalculator(false, false);
                    Rect2 dbl = boundsCalculator.computeBounds(i);
                    Transform fit = Transform.computeMatrix(MatrixOwnerHelper.boundsOf(node.owner), dbl);
                    node.owner.applyTransform(fit);
                    node.offset = fit.transformPoint(node.offset);
                    Transform matrix = null;
                    Transform old = node.getMatrix();
                    float newX = fit.scaleX;
                    float newY = fit.scaleY;
                    if (old != null) {
                      matrix = old.copy();
                      matrix.scale(newX, newY, 1);
                      matrix.scale((float) (1.0d / newX), (float) (1.0d / newY), 0);
                    }
                    node.transform = matrix;
                    break;
                  }
                  // Other paints are copied too, so fill-opacity does not change the cached one.
                  default:
                    fill = fill.resolve();
                    break;
                }
                // Whatever the kind, the resolved paint is stored through a PathCurve cast.
                i.fill = (PathCurve) fill;
              }
            }
          } else {
            // Without a url, currentColor takes Color2.DEFAULT_COLOR; a colour that is missing or
            // empty falls back to black.
            Color2 fill = spp.is(Property.CURRENT_COLOR) ? Color2.DEFAULT_COLOR : element.style.getColor("fill");
            i.fill = fill != null && !fill.isEmpty() ? new Fill(fill) : new Fill(Color2.BLACK);
          }
        }
      }
    }
    // fill-opacity is applied after the paint is fitted, so it changes the resolved paint rather
    // than the cached one.
    if (i.fill != null) applyOpacity(i.fill, Properties.getOpacity(element, "fill-opacity"));
    i.clipPath = sa.clipPath;
    return i;
  }

  /**
   * Builds the outline clockwise from four quarter arcs, top-left at 180, top-right at 270,
   * bottom-right at 0 and bottom-left at 90 degrees, each sweeping 90. Each arc sits in a box of
   * 2*rx by 2*ry set against its corner. When both radii are near zero a plain rectangle is
   * returned, and a single near-zero radius copies the other.
   */
  public static Path roundedRectPath(Rect2 rect, float rx, float ry) {
    if (MathUtil.isNearZeroF(rx) && MathUtil.isNearZeroF(ry)) return Path.rectangle(rect);
    if (MathUtil.isNearZeroF(rx)) rx = ry;
    if (MathUtil.isNearZeroF(ry)) ry = rx;
    ArcRange arcTopLeft = new ArcRange(new Rect2(rect.a, rect.b, rx * 2.0f, ry * 2.0f), 180.0d, 90.0d),
      arcTopRight = new ArcRange(new Rect2(rect.l() - rx * 2f, rect.b, rx * 2f, ry * 2f), 270d, 90d),
      arcBottomRight = new ArcRange(new Rect2(rect.l() - rx * 2f, rect.k() - ry * 2f, rx * 2f, ry * 2f), 0d, 90d),
      arcBottomLeft = new ArcRange(new Rect2(rect.a, rect.k() - ry * 2f, rx * 2f, ry * 2f), 90d, 90d);

    Path pathh = new Path();
    pathh.addArc(arcTopLeft);
    pathh.addArc(arcTopRight);
    pathh.addArc(arcBottomRight);
    pathh.addArc(arcBottomLeft);
    // The path is marked closed so the last arc joins back to the first.
    pathh.closed = true;
    return pathh;
  }

  /**
   * Does nothing for a null paint or an alpha outside the range from 0 up to but not including 1,
   * so alpha 1 and negative values leave the paint untouched. Otherwise the alpha channel becomes
   * (int)(alpha*255), for example 0.5 gives 127. Fills, both pattern colours and both gradient
   * colours are changed, images store the alpha as their opacity, and other kinds such as the
   * radial MatrixNode are left as they are.
   */
  public static void applyOpacity(Paint paint, float alpha) {
    if (paint == null || !(alpha >= 0.0f && alpha < 1.0f)) return;
    switch (paint.kind) {
      case 0:
        ((Fill) paint).color = new Color2((int) (alpha * 255.0f), ((Fill) paint).color);
        break;
      case 1:
        ((PatternPaint) paint).foreground = new Color2((int) (alpha * 255.0f), ((PatternPaint) paint).foreground);
        ((PatternPaint) paint).background = new Color2((int) (alpha * 255.0f), ((PatternPaint) paint).background);
        break;
      case 2:
        ((ImagePaint) paint).opacity = alpha;
        break;
      case 3:
        ((GradientPaint) paint).secondColor = new Color2((int) (alpha * 255.0f), ((GradientPaint) paint).secondColor);
        ((GradientPaint) paint).firstColor = new Color2((int) (alpha * 255.0f), ((GradientPaint) paint).firstColor);
        break;
      default:
        break;
    }
  }
}
