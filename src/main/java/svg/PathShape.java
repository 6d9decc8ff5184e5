/*
 * Draws chart series as paths for three kinds of parent, chosen once by variant in the
 * constructor; every later method casts source back to the type that variant requires.
 * writeContent dispatches on variant. Variant 0 strokes each visible series run by run. Variant 1
 * closes each series by repeating its first point, then draws it as a closed shape or as a dashed
 * path. Any other variant pushes layer 5, then either stacks bands series by series
 * (adjustEndpoints) or draws each chart separately (emitAllPaths). Both of these routes end in
 * buildPath for straight edges or buildBezierSegments when smoothing is on. Calling a helper meant
 * for another variant, such as isClosed on a CellFunction source, fails with ClassCastException.
 */
package svg;

import app.core.CurveSegment;
import app.core.FloatMath;
import app.core.Interpolator;
import app.core.Item;
import app.core.LayoutNode;
import app.core.PathData;
import app.core.PointArray;
import java.util.ArrayList;
import java.util.List;

// Renders chart series as paths: polylines, or bezier bands when smoothing is on.

public final class PathShape extends RenderBase
{
  public final int variant;
  public Object source;

  /**
   * The casts are still checked at runtime even though source is typed Object, so a parent of the
   * wrong kind for the mode fails here. Mode 1 needs a ShapeSource, mode 2 a CellFunction, and any
   * other mode a SlideSource.
   */
  public PathShape(Parent p, int mode)
  {
    super(p);
    variant = mode;
    if (mode == 1)
      source = (ShapeSource)p;
    else
      if (mode == 2)
        source = (CellFunction)p;
      else
        source = (SlideSource)p;
  }

  public static PathData buildPath(long[] points, long[] secondPoints,
      ViewportState viewport, RenderContext2 context, ChartView series)
  {
    // with "secondPoints" the path runs back along them in reverse;
    // without them both ends are anchored at the base value
    long[] pts;
    if (secondPoints != null)
    {
      // The second array is appended in reverse, so the outline returns along it. For example,
      // points [a,b,c] with secondPoints [x,y] give [a,b,c,y,x].
      pts = new long[points.length + secondPoints.length];
      System.arraycopy(points, 0, pts, 0, points.length);
      int offset = points.length;
      for (int i = secondPoints.length - 1; i >= 0; --i)
      {
        pts[offset] = secondPoints[i];
        ++offset;
      }
    }
    else
    {
      // Two extra slots frame the points: 3 points give 5 entries, with index 0 and the last index
      // built from the first and last point paired with the base value. Because points[0] is read,
      // points must not be empty.
      pts = new long[points.length + 2];
      System.arraycopy(points, 0, pts, 1, points.length);
      long baseValue = viewport.getBaseValue();
      pts[0] = FloatMath.fromFloat(Float.intBitsToFloat((int)points[0]),
      FloatMath.toFloat(baseValue));
      pts[pts.length - 1] = FloatMath.fromFloat(
      Float.intBitsToFloat((int)points[points.length - 1]),
      FloatMath.toFloat(baseValue));
    }
    LayoutNode result = new LayoutNode();
    // The assembled outline is filled using the series' first paint and the renderer's color, then
    // returned as the path.
    Painter.fillItems(Item.create(pts, false, true), result,
    series.getPaint(0), context.renderer.getColor(), series.options);
    return result;
  }

  /**
   * Keeps only the non-empty nodes of the CellFunction's first series, in point order, so the
   * result can be shorter than pointCount.
   */
  public Node[] collectOps()
  {
    ChartView ch = ((CellFunction)source).getSeries().get(0);
    List<Node> data = new ArrayList<Node>();
    for (int i = 0; i < ch.pointCount(); ++i)
    {
      Node w = ch.getData().getAt(i);
      if (!Node.isEmpty(w))
      {
        data.add(w);
        data.size();
      }
    }
    return data.toArray(new Node[0]);
  }

  @Override
  public Renderer createRenderer(int seriesIndex, ColorTable table,
      RenderInfo ri, RenderContext2 dc)
  {
    // Variant 0 uses the standard renderer with the slide stroke. Variant 1 uses the variant
    // renderer when closed and the standard renderer with the flip flag otherwise. Every other
    // variant uses the variant renderer.
    switch (variant)
    {
      case 0:
        return RenderFactory.createStandard(true, ((SlideSource)source).getStroke(),
        seriesIndex, table, ri.region,
        ri.getOffset(), dc);

      case 1:
        if (isClosed())
          return RenderFactory.createVariant(seriesIndex, table, ri.region,
          ri.getOffset(), dc);
        return RenderFactory.createStandard(true, isFlipped(), seriesIndex,
        table, ri.region, ri.getOffset(), dc);
    }
    return RenderFactory.createVariant(seriesIndex, table, ri.region,
    ri.getOffset(), dc);
  }

  @Override
  public final void writeContent(ViewportState viewport,
      RenderContext2 context)
  {
    switch (variant)
    {
      case 0:
        // A series is skipped if its style is hidden or its layout is not visible.
        for (ChartView ch : ((SlideSource)source).getSeries())
          if (!ch.getStyle().isHidden() && ch.getStyle().getLayout().isVisible())
          {
            getPainter().beginPaint(viewport, context);
            long[] pointArrays = viewport.getPoints(ch);
            // The viewport's indices cut the points into separate runs, and each run is stroked as
            // its own path.
            long[][] segments = Painter.splitByIndices(pointArrays,
            viewport.getIndices(ch));
            Painter.strokePath(segments, context, ch, false, ((SlideSource)source)
            .getStroke(), ((SlideSource)source).getLineEnd());
            ChartContext cc = chart;
            addElement(ElementFactory
            .createAllSimple(cc, ch, pointArrays));
          }
        ChartContext.writeBody((SlideSource)source, viewport, context);
        return;
      case 1:
        for (ChartView sd : ((ShapeSource)source).getSeries())
        {
          long[] pointArrays = viewport.getPoints(sd);
          // Appending a copy of the first point closes the outline. For example, 4 points become
          // 5, and the last equals the first.
          long[] closedPoints = new long[pointArrays.length + 1];
          System.arraycopy(pointArrays, 0, closedPoints, 0,
          pointArrays.length);
          closedPoints[closedPoints.length - 1] = closedPoints[0];
          if (isClosed())
          {
            // Closed shapes are drawn inside a pushed layer 2, which context.pop() removes again
            // before the next series.
            LayoutNode markerGroup = context.pushLayer(2);
            context.stack.push(markerGroup);
            PathRenderer.renderPath(closedPoints, true, context, sd,
            true, sd.marker);
            context.pop();
          }
          else
            emitDashedPath(viewport, context, sd, pointArrays.length,
            closedPoints);

          ChartContext cc = chart;
          // Each closed point gets a matching target equal to the viewport's base value, so both
          // arrays have the same length.
          long[] destValues = new long[closedPoints.length];
          long targetY = viewport.getBaseValue();
          for (int p = 0; p < destValues.length; ++p)
            destValues[p] = targetY;
          addElement(ElementFactory
          .createAll(cc, sd, closedPoints, destValues, null, null, null));

        }
        return;
      default:
      {
        LayoutNode markerGroup = context.pushLayer(5);
        context.stack.push(markerGroup);
        // Stacking values 1 and 2 build bands on top of the previous series. Any other value draws
        // each chart on its own against the base value.
        int stacking = (Integer)((CellFunction)source).getProperties().get(12);
        if (stacking == 1 || stacking == 2)
          adjustEndpoints(viewport, context);
        else
          emitAllPaths(viewport, context);
        // Layer 5 is popped before end markers and the body are written, so those are not placed
        // inside it.
        context.pop();
        boolean showDataLabels = ((Boolean)((CellFunction)source).getProperties().get(5));
        if (showDataLabels)
          emitEndMarkers(viewport, context);
        getPainter().beginPaint(viewport, context);
        ChartContext.writeBody((CellFunction)source, viewport, context);
      }
    }
  }

  /**
   * Stacks bands series by series. prevPositions starts at zero; while an entry is still unset, it
   * is filled from the axis value at that point. After each qualifying series, its tops are copied
   * into prevPositions, so the next series' band starts where this one ended. Only series with
   * layout type 2 and a non-zero count take part.
   */
  public void adjustEndpoints(ViewportState viewport,
      RenderContext2 context)
  {
    double stackBase = ((CellFunction)source).getAxis().getValue();
    Node[] ops = collectOps();
    long[] prevPositions = new long[ops.length];
    for (ChartView ch : ((CellFunction)source).getSeries())
      if (ch.getStyle().getLayout().getType() == 2
           && ch.getStyle().getLayout().getCount() != 0)
      {
        long[] segmentY = new long[ops.length];
        long[] fromValues = new long[ops.length];
        Node[] targetMarkers = new Node[ops.length];
        for (int j = 0; j < ops.length; ++j)
        {
          Node w = ops[j];
          if (FloatMath.isUnset(prevPositions[j], 0L))
          {
            prevPositions[j] = viewport.resolveValue(w.getIndex(), stackBase);
          }
          // If a point has no style node, the top of its band falls back to the axis value, so the
          // band has zero height there.
          Node w2 = ch.getStyle().getPointStyle(w.index);
          targetMarkers[j] = w2;
          segmentY[j] = viewport.resolveValue(w.getIndex(),
          Node.isEmpty(w2) ? stackBase : w2.getIndex());
          fromValues[j] = Interpolator.interpolate(prevPositions[j],
          FloatMath.toFloat(segmentY[j]), 2,
          Float.intBitsToFloat((int)prevPositions[j]));
        }
        emitSegments(viewport, context, segmentY, prevPositions, ch,
        fromValues, ops, targetMarkers);

        System.arraycopy(segmentY, 0, prevPositions, 0,
        segmentY.length);
      }
  }

  /**
   * Builds a smooth band between two curves. SegmentBuilder scales both arrays, and for each of
   * the length minus 1 intervals a CurveSegment is formed for each curve. The target curve, then
   * the source curve, are added as paths, followed by two connecting bands drawn at 25.0 and
   * 100.0. With fewer than 2 source points the loop adds nothing. targetPoints must be at least as
   * long as sourcePoints.
   */
  public LayoutNode buildBezierSegments(ViewportState viewport,
      long[] sourcePoints, long[] targetPoints,
      int segmentOffset, RenderContext2 context, ChartView series)
  {
    int max = getMaxPoints();
    SegmentBuilder sb = new SegmentBuilder(viewport, series, context,
    segmentOffset, max);
    long[] sourceCoords = sb.scaleIn(sourcePoints);
    long[] sourceCoordsSorted = sb.scaleOut(sourceCoords);
    long[] targetCoords = sb.scaleIn(targetPoints);
    long[] targetCoordsSorted = sb.scaleOut(targetCoords);
    float[] splitSources = SegmentBuilder.toFloats(sourceCoords);
    float[] splitTargets = SegmentBuilder.toFloats(targetCoords);
    LayoutNode result = new LayoutNode();
    for (int i = 0; i < sourcePoints.length - 1; ++i)
    {
      CurveSegment sourceSegment = new CurveSegment(
      sourceCoordsSorted[i], sourceCoords[i], sourceCoords[i + 1],
      sourceCoordsSorted[i + 1]);
      CurveSegment targetSegment = new CurveSegment(
      targetCoordsSorted[i], targetCoords[i], targetCoords[i + 1],
      targetCoordsSorted[i + 1]);
      // bands between the two curves, one per edge of the control polygon
      long[] startBand = { sourceSegment.control1, sourceSegment.start,
      targetSegment.start, targetSegment.control1 };
      long[] endBand = { sourceSegment.control2, sourceSegment.end,
      targetSegment.end, targetSegment.control2 };
      long[] upper = { sourceSegment.control2, sourceSegment.control1,
      targetSegment.control1, targetSegment.control2 };
      result.add(sb.createPath(targetSegment.toPoints(), true,
      series.options, splitTargets[i]));
      result.add(sb.createPath(sourceSegment.toPoints(), true,
      series.options, splitSources[i]));
      long[] lower;
      // The start-side band is used when the target start's low-32-bit float is below its first
      // control point's; otherwise the end-side band is used.
      if (Float.intBitsToFloat((int)targetSegment.start) < Float.intBitsToFloat((int)targetSegment.control1))
      {
        lower = startBand;
      }
      else
      {
        lower = endBand;
      }
      result.add(sb.createPath(lower, false, series.options, 25.0f));
      result.add(sb.createPath(upper, false, series.options, 100.0f));
    }
    // When boolean property 5 of the source is true, a cap is added at the scaled base value.
    boolean isStacked = ((Boolean)((CellFunction)source).getProperties().get(5));
    if (isStacked)
    {
      long baseValue = viewport.getBaseValue();
      addCap(sourceCoords, sb.scaleValue(baseValue), context, result);
    }

    // computed control points, kept for rendering
    long[] controls = computeControlPoints(viewport, sourceCoords);
    ChartContext cc = chart;
    RenderRegion de = ElementFactory.createAll(cc, series, controls, null,
    sourceCoords, null, null);
    addElement(de);
    return result;
  }

  /**
   * Each run gets its own closed outline anchored to the base value. A single region for all the
   * points is then added, using control points computed from the full, unsplit array.
   */
  public void emitPolyline(ViewportState viewport, ChartView s,
      long[] points, int[] indices, RenderContext2 context)
  {
    long[][] segments = Painter.splitByIndices(points, indices);
    for (long[] g : segments)
    {
      PathData sb = buildPath(g, null, viewport, context, s);
      context.getTarget().add(sb);
    }
    long[] controls = computeControlPoints(viewport, points);
    ChartContext cc = chart;
    RenderRegion re = ElementFactory.createAll(cc, s, controls, null, points, null, null);
    addElement(re);
  }

  /**
   * Without smoothing, the band runs forward along newy and back along oldy. With smoothing, the
   * bezier group goes at the end of the target when the first new value's toFloat is below the old
   * one, and at the front otherwise. The smoothing branch reads oldy[0] whenever newy is
   * non-empty.
   */
  public void emitSegments(ViewportState viewport, RenderContext2 ctx,
      long[] newy, long[] oldy, ChartView s,
      long[] endY, Node[] ops, Node[] markers)
  {
    boolean smooth = ((CellFunction)source).isSmooth();
    if (!smooth)
    {
      PathData data = buildPath(newy, oldy, viewport, ctx, s);
      ctx.getTarget().add(data);
      ChartContext cc = chart;
      RenderRegion de = ElementFactory.createAll(cc, s, endY, null, newy,
      ops, markers);
      addElement(de);
    }
    else
    {
      LayoutNode g = buildBezierSegments(viewport, newy, oldy, 0, ctx, s);
      if (newy.length > 0 && FloatMath.toFloat(newy[0]) < FloatMath.toFloat(oldy[0]))
        ctx.getTarget().add(g);
      else
        ctx.getTarget().insert(0, g);
    }
  }

  /**
   * Returns one entry per input point, each interpolated against the base value with factor 2; an
   * empty input gives an empty result.
   */
  public static long[] computeControlPoints(ViewportState viewport,
      long[] points)
  {
    long baseValue = viewport.getBaseValue();

    long[] results = new long[points.length];

    for (int i = 0; i < points.length; ++i)
      results[i] = Interpolator.interpolate(points[i], FloatMath
      .toFloat(baseValue), 2, Float.intBitsToFloat((int)points[i]));

    return results;
  }

  /**
   * Flip mode 1 means flipped and mode 0 means closed (see isClosed); any other mode is neither.
   */
  public boolean isFlipped()
  {
    return ((ShapeSource)source).getFlipMode() == 1;
  }

  public int getMaxPoints()
  {
    return (Integer)((CellFunction)source).getProperties().get(10);
  }

  public void emitAllPaths(ViewportState viewport, RenderContext2 context)
  {
    // Charts are visited in the order given by getOrder(i), not in list order. The loop position
    // i, not idx, is passed on as the segment offset.
    for (int i = 0; i < ((CellFunction)source).getCharts().size(); ++i)
    {
      int idx = ((CellFunction)source).getOrder(i);
      ChartView s = (ChartView)((CellFunction)source).getCharts().get(idx);
      long[] points = viewport.getPoints(s);
      if (!((CellFunction)source).isSmooth())
      {
        int[] indices = viewport.getIndices(s);
        emitPolyline(viewport, s, points, indices, context);
      }
      else
        emitCurveSegments(viewport, s, points, context, i);
    }
  }

  /**
   * Splits one series into two parallel arrays around the base value. In filledYs, a value whose
   * toFloat is above the base is rebuilt from its low-32-bit float and the base; in nilYs, a value
   * below the base is rebuilt the same way. The two arrays stay the same length and go to
   * buildBezierSegments as source and target.
   */
  public void emitCurveSegments(ViewportState viewport, ChartView s,
      long[] points, RenderContext2 context, int index)
  {
    long baseValue = viewport.getBaseValue();
    // n points plus at most one crossing in each of the n-1 gaps. For example, 4 points reserve 7
    // slots, and an empty series reserves 0.
    int estimatedSize = points.length == 0 ? 0 : points.length * 2 - 1;
    PointArray filledYs = new PointArray(estimatedSize);
    PointArray nilYs = new PointArray(estimatedSize);
    for (int j = 0; j < points.length; ++j)
    {
      long yVal = points[j];
      long filledY = yVal;
      long nilY = yVal;
      if (FloatMath.toFloat(yVal) > FloatMath.toFloat(baseValue))
        filledY = FloatMath.fromFloat(Float.intBitsToFloat((int)yVal),
        FloatMath.toFloat(baseValue));
      if (FloatMath.toFloat(yVal) < FloatMath.toFloat(baseValue))
        nilY = FloatMath.fromFloat(Float.intBitsToFloat((int)yVal),
        FloatMath.toFloat(baseValue));
      filledYs.add(filledY);
      nilYs.add(nilY);
      // A crossing entry is added only when neighbors lie strictly on opposite sides of the base;
      // touching the base adds nothing.
      if (j < points.length - 1)
      {
        long nextY = points[j + 1];
        if ((FloatMath.toFloat(yVal) > FloatMath.toFloat(baseValue)
             && FloatMath.toFloat(nextY) < FloatMath.toFloat(baseValue))
             || (FloatMath.toFloat(yVal) < FloatMath.toFloat(baseValue) && FloatMath
        .toFloat(nextY) > FloatMath.toFloat(baseValue)))
        {
          // point where the segment crosses the base value
          float crossingY = (Float.intBitsToFloat((int)yVal) * FloatMath.toFloat(nextY) - Float.intBitsToFloat((int)nextY)
          * FloatMath.toFloat(yVal))
          - (Float.intBitsToFloat((int)yVal) - Float.intBitsToFloat((int)nextY))
          * FloatMath.toFloat(baseValue);
          // Take a as the low-32-bit float and b as toFloat. With (a=0,b=10), then (a=4,b=-10) and
          // base 0, the numerator is -40 and the divisor -20, giving a=2, which is then paired
          // with the base. The same entry goes into both arrays.
          long crossingY2 = FloatMath.fromFloat(
          crossingY
          / -(FloatMath.toFloat(yVal) - FloatMath
          .toFloat(nextY)),
          FloatMath.toFloat(baseValue));
          filledYs.add(crossingY2);
          nilYs.add(crossingY2);
        }
      }
    }
    LayoutNode segmentsRepresentation = buildBezierSegments(viewport,
    filledYs.toArray(), nilYs.toArray(), index, context, s);
    // The group goes at the front of the target, ahead of anything already added.
    context.getTarget().insert(0, segmentsRepresentation);
  }

  /**
   * Nothing is drawn unless the viewport gives more than one index entry.
   */
  public void emitDashedPath(ViewportState viewport, RenderContext2 ctx,
      ChartView s, int originalLength, long[] closedPoints)
  {
    int[] indices = viewport.getIndices(s);
    if (indices.length > 1)
    {
      // the closing point joins the last run when the last two runs
      // cover all points and the first run starts at 0
      boolean pad = indices[indices.length - 2]
      + indices[indices.length - 1] == originalLength
      && indices[0] == 0;
      int newEnd = indices.length - 1;
      indices[newEnd] += pad ? 1 : 0;
      long[][] segments = Painter.splitByIndices(closedPoints, indices);
      Painter.strokePath(segments, ctx, s, isClosed(), isFlipped(), true);
    }
  }

  public boolean isClosed()
  {
    return ((ShapeSource)source).getFlipMode() == 0;
  }
}
