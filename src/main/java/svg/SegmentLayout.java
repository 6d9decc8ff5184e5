/*
 * Lays out bar shapes for a chart and draws them into the render context's group stack. layout
 * sets the bar thickness from the viewport, then walks every series and point, turning category
 * and value pairs into packed points. Each long holds two floats: the low 32 bits are read as x
 * and FloatMath.getY reads y. Flat bars go through drawSingleBar and computeRect. 3D bars go
 * through drawBar, which turns transformed rectangles into curve segments and fills them with
 * fillBand or drawOutline. Groupings 1 and 2 stack bars on per-category baselines, and drawBar
 * fills the shared cachedOffsets and cachedEnd that normalizeSegments reads afterwards.
 */
package svg;

import app.core.ArcRange;
import app.core.CurveSegment;
import app.core.FloatMath;
import app.core.HashUtils;
import app.core.Interpolation;
import app.core.Item;
import app.core.LayoutNode;
import app.core.MathUtil;
import app.core.MiscMath;
import app.core.ObjectMap;
import app.core.PathFigure;
import app.core.PointInterpolation;
import app.core.Rect2;

public final class SegmentLayout extends RenderBase {
    /**
     * Bar thickness along the category direction, set by layout before any bar is drawn;
     * computeRect and computeEndPoint read it, so calling them before layout uses whatever value
     * was left.
     */
    public float spacing;
    /**
     * Per-category midpoints of the stack-total tops, built by the first stacked drawBar and never
     * reset in this class, so later layouts reuse them.
     */
    public long[] cachedOffsets;
    /**
     * One BarShape per series id, created on first use in drawBar and reused afterwards.
     */
    public ObjectMap<BarShape> shapeCache = new ObjectMap<>(0);
    /**
     * Projected origin midpoint, overwritten on every stacked drawBar just before
     * normalizeSegments reads it.
     */
    public long cachedEnd = 0L;
    public FormulaArgs owner;

    public SegmentLayout(Parent parent) {
        super(parent);
        this.owner = (FormulaArgs) parent;
    }

    @Override
    public final void layout(PlotArea viewport, RenderContext2 context) {
        // This wrapper group stays on the stack while all bars are drawn and is popped once at the
        // end of layout.
        LayoutNode layoutWrapper = context.createGroup(6);
        context.groups.push(layoutWrapper);
        int facadesCount;
        int index;
        int dataArrayCount;
        long[] rects;
        ChartView dataArray;
        Node node;
        // Groupings other than 1 and 2 draw every bar from the axis origin; groupings 1 and 2
        // stack bars on running per-category points.
        if (owner.getGrouping() != 1 && owner.getGrouping() != 2) {
            // 3D with grouping 3 puts all series in one slot at the same position; otherwise each
            // series gets its own slot within a category.
            facadesCount = owner.is3D() && owner.getGrouping() == 3 ? 1 : owner.getSeries().size();

            this.spacing = viewport.getBarWidth(facadesCount, owner.getGapWidth(), owner.getOverlap());
            // Every bar in this branch starts at the viewport origin.
            long currentEndPoint = viewport.getOrigin();
            viewport.reset();

            for (index = 0; index < owner.getSeries().size(); ++index) {
                // getSeriesOrder maps the drawing position to a series position; the variable is
                // then reused as the point counter.
                dataArrayCount = this.owner.getSeriesOrder(index);
                dataArray = (ChartView) this.owner.getSeries().get(dataArrayCount);

                for (dataArrayCount = 0; dataArrayCount < dataArray.getPointCount(); ++dataArrayCount) {
                    node = dataArray.getCategories().get(dataArrayCount);
                    Node node2 = dataArray.getValues().get(dataArrayCount);
                    // In 2D a value outside the value axis is treated as missing.
                    if (!this.owner.is3D() && node2 != null && Painter.isOutsideAxis(this.owner.getValueAxis(), node2.getValue())) {
                        node2 = null;
                    }

                    // In 3D missing points are skipped; in 2D they still reach drawSingleBar with
                    // end equal to start, which draws no rectangle but still adds the element.
                    if (!this.owner.is3D() || node2 != null) {
                        long endPoint;
                        if (node != null && node2 != null) {
                            endPoint = viewport.toPoint(node.getValue(), node2.getValue());
                        } else {
                            endPoint = currentEndPoint;
                        }

                        int seriesCount = this.owner.getSeries().size();
                        if (this.owner.is3D()) {
                            this.drawBar(seriesCount, dataArrayCount, index, currentEndPoint, endPoint, dataArray, viewport, context);
                        } else {
                            this.drawSingleBar(seriesCount, dataArrayCount, currentEndPoint, endPoint, dataArray, context);
                        }
                    }
                }
            }
        } else {
            // In 3D all series share one slot; in 2D the slot count is the size of the series
            // collection.
            facadesCount = this.owner.is3D() ? 1 : this.owner.getSeriesCollection().getCount();
            this.spacing = viewport.getBarWidth(facadesCount, this.owner.getGapWidth(), this.owner.getOverlap());
            // Positive values stack in endRange and negative values in aboveEndRange, so the two
            // directions grow from the same baseline without mixing.
            long[] endRange = initialOffsets(this.owner, viewport);
            long[] aboveEndRange = initialOffsets(this.owner, viewport);
            viewport.reset();

            for (index = 0; index < this.owner.getSeriesCollection().getCount(); ++index) {
                dataArray = this.owner.getSeriesCollection().getItem(index);

                for (dataArrayCount = 0; dataArrayCount < dataArray.getPointCount(); ++dataArrayCount) {
                    node = dataArray.getCategoryPositions().get(dataArrayCount);
                    Node endPoint = dataArray.getValues().get(dataArrayCount);
                    Node aboveEndPoint = dataArray.getValues().getLowerValues().getPoint(dataArrayCount);
                    // The category position, the value, the lower value and the category axis
                    // minimum decide skipping.
                    boolean skipPoint = Node.isEmpty(node) || Node.isEmpty(endPoint) || Node.isEmpty(aboveEndPoint) || this.owner.getCategoryAxis().getScaling().getMin() > node.getValue();
                    if (!skipPoint) {
                        // In 3D the value is clamped to the value axis maximum before projection.
                        double endPos = this.owner.is3D() ? Math.min(this.owner.getValueAxis().getScaling().getMax(), endPoint.getValue()) : endPoint.getValue();
                        long startPoint = viewport.toPoint(node.getValue(), endPos);
                        // The sign of the raw value picks the running array.
                        rects = endPoint.getValue() < 0.0 ? aboveEndRange : endRange;
                        if (this.owner.is3D()) {
                            this.drawBar(facadesCount, dataArrayCount, 0, rects[dataArrayCount], startPoint, dataArray, viewport, context);
                        } else {
                            this.drawSingleBar(facadesCount, dataArrayCount, rects[dataArrayCount], startPoint, dataArray, context);
                        }

                        // The bar's end becomes the next series' start for this category; with a
                        // baseline at y=200, a first point at y=150 draws 200→150 and stores 150,
                        // and a next point at y=100 draws 150→100.
                        rects[dataArrayCount] = startPoint;
                    }
                }
            }
        }

        // The overlay and finishLayout run only after every bar is in place.
        context.popGroup();
        this.getOverlay().draw(viewport, context);
        ChartContext.finishLayout(this.owner, viewport, context);
    }

    /**
     * Builds a four-point segment from the left edges of both rectangles when horizontal, or from
     * their bottom edges when vertical, listing the end rectangle's edge first for horizontal.
     */
    public final CurveSegment quadForward(Rect2 startRect, Rect2 endRect) {
        return this.isHorizontal() ? new CurveSegment(FloatMath.pack(endRect.x, endRect.y), FloatMath.pack(endRect.x, endRect.getBottom()), FloatMath.pack(startRect.x, startRect.getBottom()), FloatMath.pack(startRect.x, startRect.y)) : new CurveSegment(FloatMath.pack(startRect.x, startRect.getBottom()), FloatMath.pack(endRect.x, endRect.getBottom()), FloatMath.pack(endRect.getRight(), endRect.getBottom()), FloatMath.pack(startRect.getRight(), startRect.getBottom()));
    }

    /**
     * Mirror of quadForward: uses the right edges when horizontal and the top edges when vertical.
     */
    public final CurveSegment quadReverse(Rect2 startRect, Rect2 endRect) {
        return this.isHorizontal() ? new CurveSegment(FloatMath.pack(endRect.getRight(), endRect.y), FloatMath.pack(endRect.getRight(), endRect.getBottom()), FloatMath.pack(startRect.getRight(), startRect.getBottom()), FloatMath.pack(startRect.getRight(), startRect.y)) : new CurveSegment(FloatMath.pack(startRect.x, startRect.y), FloatMath.pack(endRect.x, endRect.y), FloatMath.pack(endRect.getRight(), endRect.y), FloatMath.pack(startRect.getRight(), startRect.y));
    }

    /**
     * Draws the shaded body between two segments, then a full ellipse cap over one of them tinted
     * by 50.
     */
    public final void fillBand(CurveSegment startSegment, CurveSegment endSegment, BarShape shapeInfo, int seriesIndex) {
        Rect2 startPathRect = startSegment.getBounds();
        Rect2 endPathRect = endSegment.getBounds();
        boolean isModeX = this.isHorizontal();
        Rect2 unionRect = Rect2.union(startPathRect, endPathRect);
        // A union with near-zero width or height gets no body, though the cap below may still be
        // drawn.
        if (!MathUtil.isNearZeroF(unionRect.width) && !MathUtil.isNearZeroF(unionRect.height)) {
            Item filledPath = new Item();
            PathFigure path;
            // If either segment's bounds are flat, the body is just the union rectangle; otherwise
            // two half-arcs over the segment bounds are joined into a closed path.
            if (BarShape.isFlat(startPathRect) || BarShape.isFlat(endPathRect)) {
                path = PathFigure.fromRect(unionRect);
            } else {
                // The second arc starts 180 degrees after the first, so the two halves bulge to
                // opposite sides: −90/90 when horizontal, −180/0 when vertical.
                float startArcAngle = isModeX ? -90.0F : -180.0F;
                path = new PathFigure();
                ArcRange explicitArcRange = new ArcRange(startPathRect, startArcAngle, 180.0);
                ArcRange nextArcRange = new ArcRange(endPathRect, startArcAngle + 180.0F, 180.0);
                // A zero-radius arc is not added; its center is used as the line's endpoint
                // instead.
                boolean isStartFlat = HashUtils.isZero(explicitArcRange.radius);
                boolean isNextFlat = HashUtils.isZero(nextArcRange.radius);
                if (!isStartFlat) {
                    path.addArc(explicitArcRange);
                }

                path.lineTo(isStartFlat ? explicitArcRange.getCenter() : explicitArcRange.getEndPoint(), isNextFlat ? nextArcRange.getCenter() : nextArcRange.getStartPoint());
                if (!isNextFlat) {
                    path.addArc(nextArcRange);
                }

                path.closed = true;
            }

            MiscMath.addAndGetIndex(filledPath.geometry.figures, path);
            Painter.applyFill(filledPath, shapeInfo.series.getFormat(seriesIndex), shapeInfo.getStyle(), shapeInfo.series.id);
            filledPath.brush = BarShape.shade(filledPath.brush, !isModeX, unionRect);
            shapeInfo.context.currentGroup().add(filledPath);
        }

        // The cap goes on the start segment when either segment's first point lies before its
        // fourth in x (horizontal) or above its second in y (vertical); otherwise it goes on the
        // end segment.
        boolean shouldUseStart;
        if (isHorizontal()) {
            shouldUseStart = Float.intBitsToFloat((int) startSegment.p0) < Float.intBitsToFloat((int) startSegment.p3) || Float.intBitsToFloat((int) endSegment.p0) < Float.intBitsToFloat((int) endSegment.p3);
        } else {
            shouldUseStart = FloatMath.getY(startSegment.p0) < FloatMath.getY(startSegment.p1) || FloatMath.getY(endSegment.p0) < FloatMath.getY(endSegment.p1);
        }

        Rect2 croppedRect = shouldUseStart ? startPathRect : endPathRect;
        if (!MathUtil.isNearZeroF(croppedRect.width) && !MathUtil.isNearZeroF(croppedRect.height)) {
            Item croppedPath = new Item();
            PathFigure pathData = new PathFigure();
            pathData.addArc(new ArcRange(croppedRect, 0.0, 360.0));
            MiscMath.addAndGetIndex(croppedPath.geometry.figures, pathData);
            Painter.applyFill(croppedPath, shapeInfo.series.getFormat(seriesIndex), shapeInfo.getStyle(), shapeInfo.series.id);
            croppedPath.brush = BarShape.tint(croppedPath.brush, 50.0F);
            shapeInfo.context.currentGroup().add(croppedPath);
        }
    }

    /**
     * groupIndex is the point index within the series and seriesOffset is the caller's series
     * position.
     */
    public final void drawBar(int totalCount, int groupIndex, int seriesOffset, long startPoint, long endPoint, ChartView dataArray, PlotArea viewport, RenderContext2 context) {
        // Grouping 0 places bars by series index among totalCount slots; other groupings use one
        // slot at index 0 and the caller's series offset.
        int seriesIndex = this.isSingleSeries() ? 0 : seriesOffset;
        int count = this.isSingleSeries() ? totalCount : 1;
        int index = this.isSingleSeries() ? this.owner.getSeries().indexOf(dataArray) : 0;
        BarShape seriesInfo = this.shapeCache.get(dataArray.id);
        if (seriesInfo == null) {
            // Option 10 is passed to the cached shape; later calls reuse that shape whatever
            // viewport they pass.
            seriesInfo = new BarShape(viewport, dataArray, context, seriesIndex, (Integer) this.owner.getOptions().get(10));
            this.shapeCache.put(dataArray.id, seriesInfo, false);
        }

        // The plot-space rectangle goes through the outer transform to the layer rectangle and
        // then through the inner transform to the draw rectangle. These two rectangles supply the
        // end and start edges of every segment below.
        Rect2 sourcePathRect = this.computeRect(count, index, startPoint, endPoint);
        Rect2 layerPathRect = seriesInfo.outerTransform.transformRect(sourcePathRect);
        Rect2 drawPathRect = seriesInfo.innerTransform.transformRect(layerPathRect);
        // computeRect gives negative extent when the bar's end lies left of its start (horizontal)
        // or below it (vertical).
        boolean reversed = this.isHorizontal() ? sourcePathRect.width < 0.0F : sourcePathRect.height < 0.0F;
        // Stacked bars that are not reversed get a fresh child group pushed on the stack. Grouping
        // 3 and reversed multi-series bars are inserted at position 0. Others go to
        // (groupIndex+1)*index+groupIndex, e.g. point 2 of series 1 → 5.
        if (this.isStacked() && !reversed) {
            LayoutNode clipGroup = new LayoutNode();
            context.currentGroup().add(clipGroup);
            context.groups.push(clipGroup);
        } else if (this.owner.getGrouping() == 3 || reversed && !this.isSingleSeries()) {
            context.insertGroup(0, new LayoutNode());
        } else {
            context.insertGroup((groupIndex + 1) * index + groupIndex, new LayoutNode());
        }

        if (this.isStacked()) {
            // Built once from the stack totals using the first series' category positions; empty
            // categories leave a zero entry.
            if (this.cachedOffsets == null) {
                double[] heights = Painter.getStackTotals(this.owner);
                this.cachedOffsets = new long[heights.length];
                ChartView firstDataArray = this.owner.getSeriesCollection().getItem(0);

                for (int i = 0; i < heights.length; ++i) {
                    Node endPointNode = firstDataArray.getCategoryPositions().get(i);
                    if (!Node.isEmpty(endPointNode)) {
                        // Grouping 1 uses height 1.0 for every category, so each stack top sits at
                        // the same level; other stacked groupings use the category total.
                        double height = this.owner.getGrouping() == 1 ? 1.0 : heights[i];
                        long projectedPoint = seriesInfo.project(viewport.toPoint(endPointNode.getValue(), height));
                        long transformedPoint = seriesInfo.innerTransform.transformPoint(projectedPoint);
                        float midX = Interpolation.midX((int) transformedPoint, Float.intBitsToFloat((int) projectedPoint), 2.0F);
                        this.cachedOffsets[i] = PointInterpolation.midPoint(transformedPoint, FloatMath.getY(projectedPoint), 2.0F, midX);
                    }
                }
            }

            // Unlike cachedOffsets, the origin midpoint is recomputed on every call.
            long originPoint = seriesInfo.project(viewport.getOrigin());
            long transformedOrigin = seriesInfo.innerTransform.transformPoint(originPoint);
            float originMidX = Interpolation.midX((int) transformedOrigin, Float.intBitsToFloat((int) originPoint), 2.0F);
            this.cachedEnd = PointInterpolation.midPoint(transformedOrigin, FloatMath.getY(originPoint), 2.0F, originMidX);
        }

        int markerType = dataArray.shape;
        // Type 6 defers to option 16; if that also yields 6, the default outline branch handles
        // it.
        if (markerType == 6) {
            markerType = (Integer) this.owner.getOptions().get(16);
        }

        CurveSegment startSegment;
        CurveSegment endSegment;
        // Types 3, 1 and 2 fill a rounded band, and 1 and 2 normalize first. Types 4 and 5
        // normalize and outline. Any other type outlines without normalizing.
        switch (markerType) {
            case 3:
                startSegment = this.quadReverse(drawPathRect, layerPathRect);
                endSegment = this.quadForward(drawPathRect, layerPathRect);
                this.fillBand(startSegment, endSegment, seriesInfo, groupIndex);
                break;
            case 1:
            case 2:
                startSegment = this.quadReverse(drawPathRect, layerPathRect);
                endSegment = this.quadForward(drawPathRect, layerPathRect);
                this.normalizeSegments(groupIndex, reversed, startSegment, endSegment);
                this.fillBand(startSegment, endSegment, seriesInfo, groupIndex);
                break;
            case 4:
            case 5:
                startSegment = this.quadReverse(drawPathRect, layerPathRect);
                endSegment = this.quadForward(drawPathRect, layerPathRect);
                this.normalizeSegments(groupIndex, reversed, startSegment, endSegment);
                this.drawOutline(startSegment, endSegment, seriesInfo, groupIndex);
                break;
            case 6:
            default:
                endSegment = this.quadForward(drawPathRect, layerPathRect);
                this.drawOutline(this.quadReverse(drawPathRect, layerPathRect), endSegment, seriesInfo, groupIndex);
        }

        context.popGroup();
        // The label point is centered on the bar's end and then projected through the series
        // shape.
        long labelEndPoint = this.computeEndPoint(count, index, endPoint);
        labelEndPoint = seriesInfo.project(labelEndPoint);
        addElement(ElementFactory.createAt(this.chart, groupIndex, dataArray, layerPathRect, seriesInfo.outerTransform.transformPoint(startPoint), seriesInfo.outerTransform.transformPoint(endPoint), labelEndPoint));
    }

    public final void drawSingleBar(int totalCount, int groupIndex, long startPoint, long endPoint, ChartView dataArray, RenderContext2 context) {
        int seriesIndex;
        // The slot comes from the series' position in getSeries, while groupIndex only picks the
        // point format.
        seriesIndex = this.owner.getSeries().indexOf(dataArray);
        Rect2 sourcePathRect = this.computeRect(totalCount, seriesIndex, startPoint, endPoint);
        // Bars with no length along the value direction draw no rectangle, but the element below
        // is still added.
        boolean shouldDraw = this.isHorizontal() ? !MathUtil.approxEqualF(Float.intBitsToFloat((int) startPoint), Float.intBitsToFloat((int) endPoint)) : !MathUtil.approxEqualF(FloatMath.getY(startPoint), FloatMath.getY(endPoint));
        if (shouldDraw) {
            Painter.drawRect(Item.fromRect(sourcePathRect), context.currentGroup(), dataArray.getFormat(groupIndex), context.theme.getScale(), dataArray.id);
        }

        long labelEndPoint = this.computeEndPoint(totalCount, seriesIndex, endPoint);
        addElement(ElementFactory.createAt(this.chart, groupIndex, dataArray, sourcePathRect, startPoint, endPoint, labelEndPoint));
    }

    /**
     * Sets each segment's offset to its anchor's fraction between endMaxPoint (0) and
     * startMaxPoint (1) along the value direction. When stacked these are the category's stack top
     * and the origin, so it relies on drawBar having filled cachedOffsets. E.g. top y=100, origin
     * y=300, anchor y=200 → (200−300)/(100−300)=0.5.
     */
    public final void normalizeSegments(int groupIndex, boolean reversed, CurveSegment startSegment, CurveSegment endSegment) {
        // When not stacked the bounds are the two anchors themselves, ordered by reversed, so the
        // segments get 0 and 1.
        long startMaxPoint = this.isStacked() ? this.cachedOffsets[groupIndex] : (reversed ? endSegment.anchor : startSegment.anchor);
        long endMaxPoint = this.isStacked() ? this.cachedEnd : (reversed ? startSegment.anchor : endSegment.anchor);
        float startNormalizedValue;
        float endNormalizedValue;
        if (this.isHorizontal()) {
            startNormalizedValue = (Float.intBitsToFloat((int) endSegment.anchor) - Float.intBitsToFloat((int) endMaxPoint)) / (Float.intBitsToFloat((int) startMaxPoint) - Float.intBitsToFloat((int) endMaxPoint));
        } else {
            startNormalizedValue = (FloatMath.getY(endSegment.anchor) - FloatMath.getY(endMaxPoint)) / (FloatMath.getY(startMaxPoint) - FloatMath.getY(endMaxPoint));
        }

        if (this.isHorizontal()) {
            endNormalizedValue = (Float.intBitsToFloat((int) startSegment.anchor) - Float.intBitsToFloat((int) endMaxPoint)) / (Float.intBitsToFloat((int) startMaxPoint) - Float.intBitsToFloat((int) endMaxPoint));
        } else {
            endNormalizedValue = (FloatMath.getY(startSegment.anchor) - FloatMath.getY(endMaxPoint)) / (FloatMath.getY(startMaxPoint) - FloatMath.getY(endMaxPoint));
        }

        endSegment.setOffset(startNormalizedValue);
        startSegment.setOffset(endNormalizedValue);
    }

    /**
     * Adds three faces: a cap from one segment's points tinted by 50, a side face tinted by 25 and
     * a top face tinted by 100.
     */
    public final void drawOutline(CurveSegment startSegment, CurveSegment endSegment, BarShape shapeInfo, int seriesIndex) {
        long[] forwardPoints = this.isHorizontal() ? new long[]{startSegment.p3, startSegment.p0, endSegment.p0, endSegment.p3} : new long[]{startSegment.p1, startSegment.p0, endSegment.p0, endSegment.p1};
        long[] reversePoints = this.isHorizontal() ? new long[]{startSegment.p2, startSegment.p1, endSegment.p1, endSegment.p2} : new long[]{startSegment.p2, startSegment.p3, endSegment.p3, endSegment.p2};
        long[] topEdgePoints = this.isHorizontal() ? new long[]{startSegment.p1, startSegment.p0, endSegment.p0, endSegment.p1} : new long[]{startSegment.p2, startSegment.p1, endSegment.p1, endSegment.p2};
        boolean isReversed;
        // The cap uses the start segment's points when either segment's first point precedes its
        // fourth in x (horizontal) or its second in y (vertical).
        if (this.isHorizontal()) {
            isReversed = Float.intBitsToFloat((int) startSegment.p0) < Float.intBitsToFloat((int) startSegment.p3) || Float.intBitsToFloat((int) endSegment.p0) < Float.intBitsToFloat((int) endSegment.p3);
        } else {
            isReversed = FloatMath.getY(startSegment.p0) < FloatMath.getY(startSegment.p1) || FloatMath.getY(endSegment.p0) < FloatMath.getY(endSegment.p1);
        }

        long[] outlinePoints = isReversed ? startSegment.getPoints() : endSegment.getPoints();
        shapeInfo.context.currentGroup().add(shapeInfo.createFace(outlinePoints, true, seriesIndex, 50.0F));
        // The side face uses the reverse points only when neither segment's first point lies below
        // its fourth (horizontal) or left of its second (vertical).
        if (this.isHorizontal()) {
            isReversed = !(FloatMath.getY(startSegment.p0) > FloatMath.getY(startSegment.p3)) && !(FloatMath.getY(endSegment.p0) > FloatMath.getY(endSegment.p3));
        } else {
            isReversed = !(Float.intBitsToFloat((int) startSegment.p0) < Float.intBitsToFloat((int) startSegment.p1)) && !(Float.intBitsToFloat((int) endSegment.p0) < Float.intBitsToFloat((int) endSegment.p1));
        }

        long[] bottomEdgePoints = isReversed ? reversePoints : forwardPoints;
        shapeInfo.context.currentGroup().add(shapeInfo.createFace(bottomEdgePoints, false, seriesIndex, 25.0F));
        shapeInfo.context.currentGroup().add(shapeInfo.createFace(topEdgePoints, false, seriesIndex, 100.0F));
    }

    /**
     * Returns one copy of the baseline point per category, the start of each stack.
     */
    public static long[] initialOffsets(FormulaArgs formulaArgs, PlotArea viewport) {
        int pointCount = formulaArgs.getPointCount();
        long[] offsets = new long[pointCount];
        double maxValue = formulaArgs.getValueAxis().getScaling().getMax();
        double minValue = formulaArgs.getValueAxis().getScaling().getMin();
        // the baseline is the axis minimum, or the value closest to zero when the axis has negative values
        minValue = minValue < 0.0 ? (maxValue > 0.0 ? 0.0 : maxValue) : minValue;
        long seedPoint = viewport.toPoint(formulaArgs.getCategoryAxis().getScaling().getMin(), minValue);

        for (int i = 0; i < pointCount; ++i) {
            offsets[i] = seedPoint;
        }

        return offsets;
    }

    /**
     * Computes a centered cluster offset and an offset counted from the cluster's start or end,
     * then lets BarPlacement.blend combine them by overlap on a 100 scale. E.g. base 10, 3 bars,
     * index 0, not reversed → cluster offset (0−1)·(−10)=10, reverse offset 0.
     */
    public static float computeOffset(float offsetBase, int totalCount, int index, int barOverlap, boolean reverseLayout) {
        float clusterOffset = (index - (totalCount - 1) / 2.0F) * ((reverseLayout ? 1 : -1) * offsetBase);
        float reverseOffset = reverseLayout ? (float) totalCount * offsetBase - (index + 1) * offsetBase : (float) index * offsetBase;
        return BarPlacement.blend(barOverlap, 100.0F, clusterOffset, reverseOffset);
    }

    public final boolean isHorizontal() {
        return this.owner.getDirection() == 0;
    }

    public final boolean isSingleSeries() {
        return this.owner.getGrouping() == 0;
    }

    public final boolean isStacked() {
        return this.owner.getGrouping() == 1 || this.owner.getGrouping() == 2;
    }

    /**
     * Centers a point on the bar slot across the category direction while keeping the value
     * coordinate. E.g. vertical, x=100, spacing 10, 2 bars, offset 0 → 100−10+0+5=95.
     */
    public final long computeEndPoint(int totalCount, int seriesIndex, long startPoint) {
        float offset = computeOffset(this.spacing, totalCount, seriesIndex, this.owner.getOverlap(), this.owner.getCategoryAxis().isReversed());
        float centeredLeftX = this.isHorizontal() ? Float.intBitsToFloat((int) startPoint) : Float.intBitsToFloat((int) startPoint) - this.spacing * (float) totalCount / 2.0F + offset + this.spacing / 2.0F;
        float centeredY = this.isHorizontal() ? FloatMath.getY(startPoint) + this.spacing * (float) totalCount / 2.0F - this.spacing - offset + this.spacing / 2.0F : FloatMath.getY(startPoint);
        return FloatMath.pack(centeredLeftX, centeredY);
    }

    /**
     * Callers pass the bar start first and the bar end second, so endPoint here is the start and
     * startPoint the end. E.g. vertical, start (100,300), end (100,200), spacing 10, 2 bars,
     * offset 0 → left 90, top 200, width 10, height 100.
     */
    public final Rect2 computeRect(int totalCount, int seriesIndex, long endPoint, long startPoint) {
        float offset = computeOffset(this.spacing, totalCount, seriesIndex, this.owner.getOverlap(), this.owner.getCategoryAxis().isReversed());
        float left = this.isHorizontal() ? Float.intBitsToFloat((int) endPoint) : Float.intBitsToFloat((int) startPoint) - this.spacing * (float) totalCount / 2.0F;
        float top = this.isHorizontal() ? FloatMath.getY(startPoint) + this.spacing * (float) totalCount / 2.0F - this.spacing : FloatMath.getY(endPoint);
        float adjustedLeft = !this.isHorizontal() ? left + offset : left;
        float adjustedTop = this.isHorizontal() ? top - offset : FloatMath.getY(startPoint);
        float width = this.isHorizontal() ? Float.intBitsToFloat((int) startPoint) - Float.intBitsToFloat((int) endPoint) : this.spacing;
        float height = this.isHorizontal() ? this.spacing : FloatMath.getY(endPoint) - FloatMath.getY(startPoint);
        return new Rect2(adjustedLeft, adjustedTop, width, height);
    }
}
