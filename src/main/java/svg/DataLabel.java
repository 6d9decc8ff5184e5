/*
 * Builds the data label for one chart point and moves it into place. The static factories all lead
 * to create. It picks a LabelModel for the point and fills in its text. It lays out the text, plus
 * an optional legend key, into a LayoutNode. Then it chooses an anchor and a side based on the
 * chart type and moves the label there with placeAt. Points travel packed in a long: x is read
 * from the low 32 bits as float bits, and y is read through UnitConverter.unpackY. translate and
 * placeAt shift geometry.transform and bounds together, so bounds follows the drawn label.
 */
package svg;

import app.core.ArcRange;
import app.core.FieldCodec;
import app.core.FloatMath;
import app.core.LayoutNode;
import app.core.MathUtil;
import app.core.PathUtils;
import app.core.PointMath;
import app.core.Rect2;
import app.core.SquareMath;
import app.core.TextBox;
import app.core.Transform;
import app.core.UnitConverter;

/**
 * Mutable label state. Instances come from the constructor or the factories. translate and placeAt
 * are the only members that move a label, and keepInBounds moves it only through translate.
 */
public final class DataLabel {

	public LabelModel model;
	public LayoutNode geometry;
	public boolean flag;
	/**
	 * Label rectangle. It starts as the laid-out text rectangle and moves with every translate and
	 * placeAt, so it can be tested against plotRect or the chart area.
	 */
	public Rect2 bounds;
	public ChartContext context;
	/**
	 * The locationRect passed to create: the point or slice rectangle that anchors, insets and
	 * arcs are measured from.
	 */
	public Rect2 plotRect;
	/**
	 * NaN means the angle has not been computed yet. getAngle fills this once and never clears it,
	 * so later changes to areaAngle, rotation or plotRect are not picked up.
	 */
	public double cachedAngle = Double.NaN;
	/**
	 * Start angle of the slice in degrees. adjustForRotation, getAngle and createWithAngle treat
	 * areaAngle plus half the rotation as the slice's middle direction.
	 */
	public double areaAngle;
	public double rotation;
	/**
	 * create stores the chart type here, not a label placement. isCalloutType and the chart type
	 * 12 test in the pie branch compare against it.
	 */
	public int placement;
	public boolean wrapText = false;
	/**
	 * Packed point for the value end (create's areaPosition). prevPosition holds the other end
	 * (groupPosition). Direction and midpoint calculations use both.
	 */
	public long position = 0L;
	public long prevPosition = 0L;
	/**
	 * Upward shift that adjustForRotation applies when the slice's middle angle lies strictly
	 * between 0 and 180. create sets it from flyOutPoint.
	 */
	public float flyOut;
	public long angleDegrees = 0L;
	/**
	 * Set only by the best-fit search, when the chosen rectangle has a corner outside the slice
	 * arc. The label is still placed.
	 */
	public boolean outOfArea;

	/**
	 * Stores its arguments and nothing else. flyOut and angleDegrees keep their defaults until
	 * create assigns them after construction.
	 */
	public DataLabel(ChartContext context, LabelModel model, int placement, LayoutNode geometry, Rect2 bounds, Rect2 plotRect, long position, long prevPosition, double areaAngle, double rotation, boolean wrapText)
	{
		this.model = model;
		this.geometry = geometry;
		this.bounds = bounds;
		this.context = context;
		this.plotRect = plotRect;
		this.position = position;
		this.prevPosition = prevPosition;
		this.areaAngle = areaAngle;
		this.rotation = rotation;
		this.placement = placement;
		this.wrapText = wrapText;
	}

	public static DataLabel[] createAllSimple(ChartContext context, ChartView view, long[] location)
	{
		// The null arrays make createAll use locations for both the angle and group arrays, and
		// look up nodes and owners from the view.
		return createAll(context, view, location, null, null, null, null);
	}

	public static DataLabel createAt(ChartContext context, int offset, ChartView view, Rect2 locationRect, long areaPosition, long groupPosition, long angleDegrees)
	{
		// Same as createSimple with the argument order changed. The offset argument becomes the
		// series index.
		return createSimple(context, view, offset, locationRect, areaPosition, groupPosition, angleDegrees);
	}

	/**
	 * Main factory. Returns null for a missing point, when no label model applies, when the label
	 * is deleted or shows nothing, or when the anchor is outside the renderer and drawClipped is
	 * off. Otherwise it returns a label already moved to its chart-type position.
	 */
	public static DataLabel create(ChartContext context, ChartView view, int seriesIndex, Rect2 locationRect, long areaPosition, long groupPosition, long angleDegrees, double areaAngle, double rotation, float flyOutPoint)
	{
		RenderContext2 renderContext = (RenderContext2)context.renderer;
		Parent chartNode = (Parent)(context.chart);

		ChartGroup group;
		Node node = view.getData().nodeAt(seriesIndex);
		boolean lineLike = isLineLike(chartNode);
		// Line-like charts, charts that draw missing values, and chart type 2 keep NaN and "#N/A"
		// points. A null node is always missing.
		if (isMissing(node, lineLike || chartNode.drawsMissing() || chartNode.getChartType() == 2)) {
			return null;
		}
		int index = view.indexOf(node);
		LabelModel part;

		// Model lookup order: the view's entry for this index, then the view's defaults, then the
		// chart's entry, then the chart's defaults. Each defaults case builds a new LabelModel on
		// view.chart.
		if (view.getLabels().has(index)) {
			part = view.getLabels().get(index);
		}
		else if (view.getLabels().hasDefaults()) {
			part = new LabelModel(view.getLabels().defaults, view.chart);
		}
		else if (chartNode.getLabels().has(index)) {
			part = chartNode.getLabels().get(index);
		}
		else if (chartNode.getLabels().hasDefaults()) {
			part = new LabelModel(chartNode.getLabels().defaults, view.chart);
		}
		else {
			part = null;
		}

		if (part != null) {
			part.setDataIndex(index);
			part.pointIndex = node.index;
			// Second check, on the data-source point at pointIndex. Here only lineLike keeps empty
			// values, so drawsMissing and type 2 do not save the point at this stage.
			if (isMissing(view.getDataSource().getPoints().get(part.pointIndex), lineLike)) {
				part = null;
			}
			else {
				// With no rich text, the label text joins the enabled parts in a fixed order:
				// series name, category, value, percent, cell text, bubble size. Percent needs
				// supportsPercent and bubble size needs hasBubbleSizes. Category text comes from
				// the view itself only when it has its own categories.
				if (part.getRichText() == null) {
					StringBuilder builder = new StringBuilder();
					if (part.showSeriesName())
						part.append(builder, view.getName());

					if (part.showCategoryName())
						part.append(builder, part.getCategoryText(view.hasOwnCategories() ? view : part.labelData.getSourceView()));
					if (part.showValue())
						part.append(builder, part.getValueText(view));
					if (part.showPercent() && part.labelData.supportsPercent())
						part.append(builder, part.getPercentText(view));
					if (part.showCellRange())
						part.append(builder, view.getCells().get(part.pointIndex).getText());
					if (part.showBubbleSize() && part.labelData.hasBubbleSizes())
						part.append(builder, part.formatBubbleSize(view.getBubbleSizes().get(part.pointIndex)));
					part.text = Painter.makeText(builder.toString());
				}
				else {
					// With rich text, each TextItem gets fresh text chosen by its field type's
					// position in FIELD_TYPES. Positions 1 and 2 both give the value text.
					group = part.getRichText();
					if (group != null && group.body != null) {
						for (ItemRow row : group.body.getRows()) {
							for (Item item : row.items) {
								TextItem textItem = (item instanceof TextItem) ? (TextItem)item : null;
								if (textItem != null) {
									String text;
									switch (LabelModel.FIELD_TYPES.indexOf(textItem.getFieldType())) {
										case 1:
										case 2:
											text = part.getValueText(view);
											break;

										case 3:
											text = part.getCategoryText(view);
											break;

										case 4:
											text = view.getName();
											break;

										case 5:
											text = part.getPercentText(view);
											break;

										case 0:
											text = view.getCells().get(part.pointIndex).getText();
											break;

										case 6:
											text = part.formatBubbleSize(view.getBubbleSizes().get(part.pointIndex));
											break;

										default:
											// Inside the switch this continue moves to the next
											// item, so an item whose field type is not matched
											// keeps its existing text.
											continue;
									}
									textItem.text = text;
								}
							}
						}
					}
				}
			}
		}

		// Checked after the text is filled, so a model with every show flag off still gets its
		// indices set before being dropped.
		if (part == null || part.isDeleted() || !(part.showBubbleSize() || part.showCategoryName() || part.showLegendKey() || part.showPercent() || part.showSeriesName() || part.showValue() || part.showCellRange()))
			return null;

		long anchor = groupPosition;
		// Charts that use bar positions get their anchor from computeOffset, based on the label's
		// placement. Other charts use groupPosition as is.
		if (((Parent)context.chart).usesBarPositions()) {
			FormulaArgs struct = (FormulaArgs)view.chart;
			anchor = computeOffset(struct, part, locationRect, groupPosition, areaPosition);
		}
		if (!renderContext.contains(anchor) && !((Parent)context.chart).getSettings().dataLabels.drawClipped)
			return null;

		LayoutNode origin = new LayoutNode();
		origin.transform = new Transform();
		Rect2 rotatedBounds = Rect2.EMPTY;
		// Default wrap width is the renderer width minus padding on both sides. A manual size
		// replaces it with the manual width.
		float maxLabelWidth = renderContext.getWidth() - (renderContext.cache.padding * 2f);
		if (part.hasManualSize()) {
			rotatedBounds = labelBounds(renderContext, part);
			maxLabelWidth = rotatedBounds.width;
		}

		LabelShape shape = part.getShapeProperties();
		// Copies the shape before setting insets, so the defaults go onto the result of copy()
		// rather than the model's shape. Left and right are twice top and bottom.
		if (!shape.getBodyProperties().hasInsets()) {
			// Default insets for labels that define none
			shape = shape.copy();
			shape.getBodyProperties().setLeftInset(38100);
			shape.getBodyProperties().setTopInset(19050);
			shape.getBodyProperties().setRightInset(38100);
			shape.getBodyProperties().setBottomInset(19050);
		}
		TextBody textBody = part.isDefaultText() || part.getRichText().isInherited()
			? (TextBody)renderContext.cache.getTheme().textBody
			: new TextBody();
		Style style = part.getStyle();
		FillInfo fillInfo = (FillInfo)renderContext.cache.getTheme().fill;
		// Created lazily on the shared cache, so every label drawn with this renderContext reuses
		// one entry.
		if (renderContext.cache.entry == null) {
			renderContext.cache.entry = new ChartCacheEntry(renderContext.cache.source);
		}
		ChartCacheEntry cache = renderContext.cache.entry;
		LabelPainterArgs ls = new LabelPainterArgs(shape, style, textBody, fillInfo, cache, maxLabelWidth);
		// A default-text label that carries its own rich body works on a copy. Body and row text
		// properties are reset, and each run takes its row's run defaults.
		if (part.isDefaultText() && part.getRichText() != null && !part.getRichText().isInherited() && part.getRichText().body != null) {
			group = part.getRichText().copy();
			group.body.properties = new ItemList();
			for (ItemRow row : group.body.getRows()) {
				row.getProperties().textBody = new TextBody();
				for (Item item : row.items) {
					item.getProperties().applyDefaults(row.getProperties().getRunDefaults());
				}
			}
		}
		else {
			group = part.getRichText();
		}
		LabelLayout layout = LabelLayout.layout(group, ls, renderContext, rotatedBounds, shape.getBodyProperties().getLeftInset(), shape.getBodyProperties().getRightInset(), shape.getBodyProperties().getTopInset(), shape.getBodyProperties().getBottomInset());
		Rect2 rect = layout.bounds;
		// Percent-capable labels that did not wrap and have no legend key get the negated default
		// insets, which changes the measured rect without changing the text layout.
		if (part.labelData.supportsPercent() && !layout.wrapped && !part.showLegendKey()) {
			rect = Rect2.inset(rect, -38100.0F, -19050.0F);
		}
		// Manual size keeps the layout centred. Example: layout x=10 and width 100 with a manual
		// width of 140 gives x = 10 - (140-100)/2 = -10.
		if (part.hasManualSize()) {
			Rect2 labelBounds = labelBounds(renderContext, part);
			float x = layout.bounds.x - ((labelBounds.width - layout.bounds.width) / 2f);
			float y = layout.bounds.y - ((labelBounds.height - layout.bounds.height) / 2f);
			rect = new Rect2(x, y, labelBounds.width, labelBounds.height);
		}
		Rect2 labelRect = rect;
		origin.addChild(layout.node);
		// The legend key is laid out as a sibling of the text. The text moves right by the key
		// width plus two gaps, and the key is centred on the text's first-line height plus the top
		// inset.
		if (part.showLegendKey()) {
			TextBox box = new TextBox(false, false);
			Parent chart = view.chart;
			ColorTable table;
			// With one series and one legend entry, the key colours come from the point's series.
			// Otherwise the view's default series is used.
			if (chart.definition.seriesList.size() == 1 && chart.getEntries().getCount() == 1) {
				table = view.getSeriesAt(seriesIndex);
			}
			else {
				table = view.getDefaultSeries();
			}
			float height = LabelUtil.labelHeight(part.getShapeProperties(), renderContext);
			double tickSize = part.getShapeProperties().getTextStyle().getFontSize().toPoints();
			TextOverrides overrides = chart.definition.plotArea.options.labelOptions.textOverrides;
			// When text overrides exist, the key's font size comes from the override for this
			// series, or from the overrides' default, instead of the label font.
			if (overrides != null) {
				TextOverride override = overrides.find(view.seriesIndex);
				tickSize = (override != null ? override.getProperties() : overrides.getDefault()).getTextStyle().getFontSize().toPoints();
			}
			int level = chart.getChartType();
			// For chart types 4, 7, 8, 9 and 12 the key is looked up by the point's seriesIndex.
			// For all other types it uses the view's seriesIndex.
			int keyIndex = level != 4 && level != 12 && level != 7 && level != 8 && level != 9 ? view.seriesIndex : seriesIndex;
			TextLayout block = LabelUtil.layoutText(chart, keyIndex, table, height, tickSize, renderContext);
			Rect2 keyBounds = box.measure(block.node);
			// Gap sizes depend on compactness: 0.5 and 7 for compact charts, 1 and 1 otherwise,
			// both converted with FieldCodec.toPx.
			float noteTextValue = FieldCodec.toPx(view.chart.isCompact() ? 0.5D : 1.0d);
			float tempHeight = FieldCodec.toPx(view.chart.isCompact() ? 7.0D : 1.0D);
			float labelX = keyBounds.getRight() + tempHeight + noteTextValue;
			layout.node.transform.translate(labelX, 0f);
			origin.addChild(block.node);
			block.node.transform = new Transform();
			float verticalOffset = ((Painter.measureText(part.getShapeProperties(), renderContext).getHeight() / 2f) + (float)19050) - (block.height / 2f);
			block.node.transform.translate(tempHeight, labelRect.y + verticalOffset);
			// Only compact charts widen the label rect by labelX to include the key. Non-compact
			// labels keep the text-only width.
			if (view.chart.isCompact()) {
				labelRect = new Rect2(labelRect.x, labelRect.y, labelRect.width + labelX, labelRect.height);
			}
		}
		DataLabel dataLabel = new DataLabel(context, part, view.chart.getChartType(), origin, labelRect, locationRect, areaPosition, groupPosition, areaAngle, rotation, layout.wrapped);
		dataLabel.angleDegrees = angleDegrees;
		dataLabel.flyOut = flyOutPoint;
		// Shifts the label so labelRect's corner is at the origin. The placement code below then
		// treats the anchor as an absolute target for a label of size bounds.
		dataLabel.translate(-labelRect.x, -labelRect.y);
		Parent parent = (Parent)(context.chart);
		// The positioning rule is chosen by chart type. Most branches end in placeAt with an
		// anchor and a side code (see pointFor).
		switch (parent.getChartType()) {
			case 0:
			case 1:
				// Types 0 and 1 default to centred. Types 2, 3, 4 and 6 pass 8, which
				// applyPlacement sends to its default branch (right of plotRect) unless the model
				// sets a placement.
				dataLabel.applyPlacement(3);
				break;

			case 2:
			case 3:
			case 4:
			case 6:
				dataLabel.applyPlacement(8);
				break;

			// Pushes the label one spacing unit beyond position, away from prevPosition. The sign
			// factors square to 1, so the step is unit along the unit direction. Example: prev
			// (0,0), position (3,4) gives (3+0.6u, 4+0.8u).
			case 5: {
				float unit = FieldCodec.toSpacing(15);
				long lp = dataLabel.position;
				long pp = dataLabel.prevPosition;
				float lpx = Float.intBitsToFloat((int)lp);
				float ppx = Float.intBitsToFloat((int)pp);
				float dx = lpx - ppx;
				float x_sign = (dx > 0f) ? 1f : -1f;
				float lpy = UnitConverter.unpackY(lp);
				float ppy = UnitConverter.unpackY(pp);
				float dy = lpy - ppy;
				float y_sign = (dy > 0f) ? 1f : -1f;
				float d = (float)Math.sqrt(dy * dy + dx * dx);
				float fx = lpx + dx / d * x_sign * unit * x_sign;
				float fy = lpy + unit * (dy / d * y_sign) * y_sign;
				long p = UnitConverter.pack(fx, fy);
				dataLabel.placeAt(p, 0);
				break;
			}

			case 7:
			case 8:
			case 9:
			case 12: {
				// Pie-style types. Type 9 always uses the edge point, and ignores the model's
				// placement.
				boolean explicitCenter = (parent.getChartType()) == 9;
				long pt;
				if (dataLabel.model.hasManualPosition()) {
					pt = explicitCenter ? dataLabel.getEdgePoint() : dataLabel.computeCenterPoint();
				}
				else {
					int placement = explicitCenter ? 3 : dataLabel.model.getPlacementType();
					int targetSide = dataLabel.placement;
					// Placement 3 puts the label's centre at the edge point.
					if (placement == 3)
						pt = dataLabel.getEdgePoint();
					else if (placement == 5)
					{
						// Placement 5 places the label outside the slice. The plot rect is grown
						// by half the label size, and the point at getAngle on that ring becomes
						// the label centre, so the label's near edge touches the slice edge.
						if (!(MathUtil.isNearZero(dataLabel.areaAngle) && MathUtil.isNearZero(dataLabel.rotation) && targetSide == 12))
						{
							DataLabel label = dataLabel;
							Rect2 plot2 = dataLabel.plotRect;
							Rect2 rect22 = dataLabel.bounds;
							float wd = rect22.width;
							float hd = rect22.height;
							Rect2 shrinked = Rect2.inset(plot2, -1f * (wd / 2f), -1f * (hd / 2f));
							double a2 = dataLabel.getAngle();
							long pd = new ArcRange(shrinked, 0.0D, a2).getEndPoint();
							pt = label.adjustForRotation(pd);
						}
						else {
							// Only for chart type 12 with zero start angle and zero sweep. The
							// point is built from position's coordinates and the label height
							// through PointMath.encodePoint.
							float tempAngle1 = Float.intBitsToFloat((int)dataLabel.position);
							float tempAngle2 = UnitConverter.unpackY(dataLabel.position);
							float x = tempAngle1;
							long p = PointMath.encodePoint(dataLabel.bounds.height, 2f, tempAngle2, x);
							pt = p;
						}
					}
					else {
						// Placement 7 uses computeCenterPoint. Any other placement is treated as
						// best fit, which also logs a warning on the host.
						if (placement != 7) {
							((ChartHost)((RenderContext2)dataLabel.context.renderer).host).getWarnings().add(2, 2, "Best Fit position of data labels is not fully supported, labels might be rendered on incorrect positions.");

							// Best fit: shift the search angle by the spread of the label corners
							PolarSearch search = new PolarSearch(dataLabel);
							Rect2 area = dataLabel.plotRect;
							double shift;
							// The angular shift is computed only when the plot rect is within 1
							// unit of square. For other shapes the search angle is used unchanged.
							if (!MathUtil.isWithinF(area.width, area.height, 1f)) {
								shift = 0.0D;
							}
							else {
								long startCandidate = PolarSearch.candidate(search.startRange, search.angle);
								DataLabel startLabel = search.label;
								Rect2 startRect = startLabel.pointFor(startCandidate, 0).apply(startLabel.bounds);
								// Angles from the plot centre to the four corners of the starting
								// candidate rect. The shift is the midpoint of the best low-angle
								// score and the worst high-angle score.
								double[] cornerAngles = {
									Renderer.angleTo(UnitConverter.pack(startRect.x, startRect.y), search.label.getMidPoint()),
									Renderer.angleTo(UnitConverter.pack(startRect.x, startRect.getBottom()), search.label.getMidPoint()),
									Renderer.angleTo(UnitConverter.pack(startRect.getRight(), startRect.y), search.label.getMidPoint()),
									Renderer.angleTo(UnitConverter.pack(startRect.getRight(), startRect.getBottom()), search.label.getMidPoint())};
								double bestScore = Double.MAX_VALUE;
								double worstScore = -Double.MAX_VALUE;
								for (int corner = 0; corner < 4; corner++) {
									bestScore = Math.min(bestScore, PolarSearch.score(search.lowAngle, cornerAngles[corner]));
									worstScore = Math.max(worstScore, PolarSearch.score(search.highAngle, cornerAngles[corner]));
								}
								shift = (worstScore + bestScore) / 2.0D;
							}
							// pt defaults to the end-range candidate. It is replaced by the
							// start-range candidate, with fly-out applied, only when all four
							// corners of that candidate's rect lie inside the slice arc.
							long candidate = PolarSearch.candidate(search.startRange, search.angle - shift);
							pt = PolarSearch.candidate(search.endRange, search.angle - shift);
							DataLabel target = search.label;
							Rect2 bestRect = target.pointFor(candidate, 0).apply(target.bounds);
							long center = target.getMidPoint();
							double startAngle = target.areaAngle;
							double sweepAngle = target.rotation;
							float radiusX = target.plotRect.width / 2f;
							float radiusY = target.plotRect.height / 2f;
							long[] corners = PathUtils.getRectCorners(bestRect);
							boolean fits = Renderer.isInsideArc(corners[0], center, startAngle, sweepAngle, radiusX, radiusY, 0f, 0f)
								&& Renderer.isInsideArc(corners[1], center, startAngle, sweepAngle, radiusX, radiusY, 0f, 0f)
								&& Renderer.isInsideArc(corners[2], center, startAngle, sweepAngle, radiusX, radiusY, 0f, 0f)
								&& Renderer.isInsideArc(corners[3], center, startAngle, sweepAngle, radiusX, radiusY, 0f, 0f);
							// A rect that does not fit is flagged but still placed at the
							// end-range point.
							if (!fits) {
								dataLabel.outOfArea = true;
							}
							else {
								pt = dataLabel.adjustForRotation(candidate);
							}
						}
						else {
							pt = dataLabel.computeCenterPoint();
						}
					}
				}
				dataLabel.placeAt(pt, 0);
				break;
			}

			case 10:
			case 11: {
				FormulaArgs struct = (FormulaArgs)parent;
				boolean isCartesianXY = struct.getKind() == 1;
				boolean explicitFlag = struct.isFlag();

				// Bar-style types. The anchor comes from computeOffset. Note the argument order:
				// prevPosition goes in the areaPosition slot and position in the groupPosition
				// slot.
				long doughnutPos = computeOffset(struct, dataLabel.model, dataLabel.plotRect, dataLabel.prevPosition, dataLabel.position);
				long label = doughnutPos;
				int prioritySide = 0;
				// An automatic model counts as placement 7. Side codes: 3 above or 4 below on
				// cartesian charts, 2 right or 1 left otherwise. Default is centre when the chart
				// flag is set, otherwise above or right.
				int chartLabelPlacement = dataLabel.model.isAuto() ? 7 : dataLabel.model.getPlacementType();
				switch (chartLabelPlacement) {
					case 3:
						prioritySide = 0;
						break;

					case 4:
						if (isCartesianXY)
							prioritySide = 3;
						else
							prioritySide = 2;
						break;

					case 5:
						if (isCartesianXY)
							prioritySide = 4;
						else
							prioritySide = 1;
						break;

					default:
						prioritySide = explicitFlag ? 0 : (isCartesianXY ? 3 : 2);
						break;
				}
				// Bars running the other way swap the chosen side with its opposite. Cartesian:
				// position's y below prevPosition's. Otherwise: position's x greater than
				// prevPosition's.
				if (chartLabelPlacement != 3) {
					long lp = dataLabel.position;
					long ln = dataLabel.prevPosition;
					if ((isCartesianXY && (UnitConverter.unpackY(lp) < UnitConverter.unpackY(ln))) || (!isCartesianXY && (Float.intBitsToFloat((int)lp) > Float.intBitsToFloat((int)ln)))) {
						switch (prioritySide) {
							case 1:
								prioritySide = 2;
								break;
							case 2:
								prioritySide = 1;
								break;
							case 3:
								prioritySide = 4;
								break;
							case 4:
								prioritySide = 3;
								break;
						}
					}
				}
				boolean fit = true;
				// The fit test runs only when the chart flag is off and the placement is not 7. A
				// plot rect with zero extent along the bar never fits.
				if (!explicitFlag && dataLabel.model.getPlacementType() != 7) {
					if (((MathUtil.isNearZeroF(dataLabel.plotRect.height)) && isCartesianXY) || ((MathUtil.isNearZeroF(dataLabel.plotRect.width)) && !isCartesianXY)) {
						fit = false;
					}
					else {
						Rect2 rect16 = dataLabel.pointFor(doughnutPos, prioritySide).apply(dataLabel.bounds);
						Rect2 overlapRect = Rect2.intersect(dataLabel.plotRect, rect16);
						// Fits when the label misses the bar completely, or when the overlap
						// covers the label's full height (cartesian) or full width. A partial
						// overlap fails.
						fit = overlapRect.isEmpty() || (isCartesianXY ? !(overlapRect.height < rect16.height) : !(overlapRect.width < rect16.width));
					}
				}
				if (!fit) {
					// Pin the label to the bar's edge when it does not fit inside
					if (isCartesianXY) {
						label = UnitConverter.pack(Float.intBitsToFloat((int)label), dataLabel.plotRect.getBottom());
						prioritySide = dataLabel.plotRect.height < 0f ? 4 : 3;
					}
					else {
						label = UnitConverter.pack(dataLabel.plotRect.x, UnitConverter.unpackY(label));
						prioritySide = dataLabel.plotRect.width < 0f ? 1 : 2;
					}
				}
				dataLabel.placeAt(label, prioritySide);
				break;
			}

			case 15: {
				// Placement inside a rect inset by 2.25 converted to pixels. Placement 6 goes
				// left, 1 bottom, 9 top, 8 right, and anything else centred. Each edge placement
				// uses the matching side code, so the label hangs inward from that edge.
				float a1 = FieldCodec.toPx(2.25D);
				Rect2 r = Rect2.inset(dataLabel.plotRect, a1, a1);
				int side = 3;
				long labelPos;

				switch (dataLabel.model.getPlacementType()) {
					case 6:
						side = 1;
						labelPos = PointMath.encodePoint(dataLabel.plotRect.height, 2f, dataLabel.plotRect.y, r.x);
						break;

					case 1:
						side = 4;
						labelPos = UnitConverter.pack(dataLabel.plotRect.width / 2f + dataLabel.plotRect.x, r.getBottom());
						break;

					case 9:
						labelPos = UnitConverter.pack(dataLabel.plotRect.width / 2f + dataLabel.plotRect.x, r.y);
						break;

					case 8:
						side = 2;
						labelPos = PointMath.encodePoint(dataLabel.plotRect.height, 2f, dataLabel.plotRect.y, r.getRight());
						break;

					default:
						side = 0;
						labelPos = PointMath.encodePoint(dataLabel.plotRect.height, 2f, dataLabel.plotRect.y, dataLabel.plotRect.width / 2f + dataLabel.plotRect.x);
						break;
				}
				dataLabel.placeAt(labelPos, side);
				break;
			}

			default:
				break;
		}

		// A manual position first keeps the label inside the chart area, then adds the manual
		// layout offset. The y offset is negated when the axis is inverted and plot height is
		// negative.
		if (dataLabel.model.hasManualPosition())
		{
			dataLabel.keepInBounds();
			Rect2 manualBounds = labelBounds((RenderContext2)dataLabel.context.renderer, dataLabel.model);
			float yDir = 1;
			if (dataLabel.model.labelData.isInverted() && dataLabel.plotRect.height < 0f)
				yDir = -1;
			dataLabel.translate(manualBounds.x, yDir * manualBounds.y);
		}
		return dataLabel;
	}

	public static Rect2 labelBounds(RenderContext2 renderContext, LabelModel part)
	{
		// Resolves the model's manual layout against a rect built from zero and the renderer
		// height.
		Rect2 chartRect = new Rect2(0L, renderContext.height);
		return Painter.layoutBounds(chartRect, part.getManualLayout(), renderContext);
	}

	public static DataLabel[] createAll(ChartContext context, ChartView view, long[] locations, long[] areaAngle, long[] groupHeight, Node[] nodes, Node[] dataOwners)
	{
		// Result has one slot per location. A slot stays null when the node or its owner is
		// missing, or when create declined the label.
		DataLabel[] array = new DataLabel[locations.length];
		// Without explicit arrays, locations stands in for both group heights and area angles.
		long[] min = groupHeight == null ? locations : groupHeight;
		long[] min2 = areaAngle == null ? locations : areaAngle;
		for (int i = 0; i < locations.length; i++) {
			Node node = nodes == null ? view.getNode(i) : nodes[i];
			if (node != null) {
				Node node2 = dataOwners == null ? view.getDataSource().findOwner(node.index) : dataOwners[i];
				if (node2 != null)
				{
					int viewIndex = view.indexOf(node);
					// The location rect comes from the series axis at this location, found through
					// the node's view index, while create receives node.index as the series index.
					Rect2 recy = view.getSeriesAt(viewIndex).getAxis().boundsAt(locations[i], 0f);
					DataLabel dataLabel = createSimple(context, view, node.index, recy, locations[i], min2[i], min[i]);
					array[i] = dataLabel;
				}
			}
		}
		return array;
	}

	public static DataLabel createSimple(ChartContext context, ChartView view, int seriesIndex, Rect2 locationRect, long areaPosition, long groupPosition, long angleDegrees)
	{
		// No slice geometry: zero area angle, zero rotation and zero fly-out, so adjustForRotation
		// never shifts these labels.
		return create(context, view, seriesIndex, locationRect, areaPosition, groupPosition, angleDegrees, 0.0D, 0.0D, 0f);
	}

	public static boolean isLineLike(Parent chart)
	{
		// Chart type 10 without the flag counts as line-like, which keeps empty points during the
		// missing-value checks.
		return chart.getChartType() == 10 && !chart.isFlag();
	}

	public static boolean isMissing(Node node, boolean keepEmpty)
	{
		// && binds tighter than ||, so a null node is missing even when keepEmpty is true.
		return node == null || ("#N/A".equals(node.getText()) || Double.isNaN(node.getValue())) && !keepEmpty;
	}

	// Anchor point of a bar label for the label's placement
	public static long computeOffset(FormulaArgs rect, LabelModel part, Rect2 locationRect, long areaPosition, long groupPosition)
	{
		// Starts from the centre of locationRect and replaces the coordinate along the bar: y on
		// cartesian (kind 1), x otherwise. Example: rect x=10, w=20, y=0, h=100, placement 4,
		// cartesian, groupPosition y=30 gives (20, 30).
		boolean cartesian = rect.getKind() == 1;
		boolean isValueAxis = rect.isFlag();
		float x = locationRect.width / 2f + locationRect.x;
		float y = locationRect.height / 2f + locationRect.y;
		int alignment = !part.isAuto() ? part.getPlacementType() : 7;
		switch (alignment) {
			case 3:
				break;
			case 4:
				if (cartesian) {
					y = UnitConverter.unpackY(groupPosition);
					return UnitConverter.pack(x, y);
				} else {
					return UnitConverter.pack(Float.intBitsToFloat((int)groupPosition), y);
				}
			case 5:
				if (cartesian) {
					y = UnitConverter.unpackY(areaPosition);
					return UnitConverter.pack(x, y);
				} else {
					return UnitConverter.pack(Float.intBitsToFloat((int)areaPosition), y);
				}

			default:
				// Automatic and other placements take areaPosition's coordinate unless the flag is
				// set. With the flag set, the label stays at the rect centre.
				if (!isValueAxis) {
					if (cartesian)
						y = UnitConverter.unpackY(areaPosition);
					else
						x = Float.intBitsToFloat((int)areaPosition);
				}
				break;
		}
		return UnitConverter.pack(x, y);
	}

	public final long computeCenterPoint()
	{
		// Finds the point at getAngle on a ring inset by 4.5 converted to pixels, then moves the
		// label centre so that the edge facing the slice sits on that point. angleSpan is the
		// slice angle turned by 90 degrees.
		float margin = FieldCodec.toPx(4.5);
		Rect2 shrinked = Rect2.inset(plotRect, margin, margin);
		long midPoint = new ArcRange(shrinked, 0.0D, getAngle()).getEndPoint();
		double angleSpan = MathUtil.normalizeDegrees(getAngle() + 90.0d);
		float partWidth = bounds.width;
		float offsetX = 0f;
		float offsetY = 0f;
		// No horizontal shift within 10 degrees of 0 or 360, or between 165 and 195. Otherwise
		// shift by half the width, right below 180 and left above. Example: getAngle 0 gives span
		// 90, shifting right by width/2 with no vertical shift.
		if ((MathUtil.isGreaterOrEqual(angleSpan, 0.0d) && (angleSpan < 10d))
			|| (angleSpan > 350d)
			|| (angleSpan > 165d && (angleSpan < 195d))) {
			offsetX = 0;
		} else if ((angleSpan > 0d) && (angleSpan < 180d)) {
			offsetX = partWidth / 2f;
		} else if ((angleSpan > 180d) && (angleSpan < 360d)) {
			partWidth = -partWidth;
			offsetX = partWidth / 2f;
		}
		partWidth = bounds.height;
		// No vertical shift in 75 to 125 or 265 to 285. Shift up by half the height near 0 or 360,
		// and down between 90 and 270.
		if (((angleSpan > 75d) && (angleSpan < 125d))
			|| ((angleSpan > 265d) && (angleSpan < 285d))) {
			offsetY = 0;
		} else if ((MathUtil.isGreaterOrEqual(angleSpan, 0.0d) && (angleSpan < 90d))
			|| ((angleSpan > 270d) && MathUtil.isLessOrEqual(angleSpan, 360d))) {
			offsetY = -partWidth / 2f;
		} else if ((angleSpan > 90d) && (angleSpan < 270d)) {
			offsetY = partWidth / 2f;
		}

		return PointCodec.pack(midPoint, offsetY, Float.intBitsToFloat((int)midPoint) + offsetX);
	}

	/**
	 * Adds an extra translation to the geometry, creating an identity transform if none exists.
	 * With no geometry, nothing moves, bounds included.
	 */
	public final void translate(float x, float y)
	{
		Transform transform = new Transform();
		transform.translate(x, y);
		LayoutNode node = this.geometry;
		if (node != null) {
			if (node.transform == null) {
				node.transform = new Transform();
			}
			this.geometry.transform.concat(transform);
			bounds = transform.apply(bounds);
		}
	}

	public final void placeAt(long position, int direction)
	{
		// Expects geometry with a non-null transform. create supplies one through the LayoutNode
		// it builds.
		Transform transform = pointFor(position, direction);
		geometry.transform.concat(transform);
		bounds = transform.apply(bounds);
	}

	public final Transform pointFor(long position, int direction)
	{
		// Side codes: 0 centres the label on the point, and 1, 2, 3 and 4 put it left, right,
		// above or below with a FieldCodec.toSpacing(3) gap. Example: 40x20 label, side 0 at
		// (100,50) gives a corner at (80,40). Other codes leave the corner at the point.
		Transform transform = new Transform();
		transform.translate(Float.intBitsToFloat((int)position), UnitConverter.unpackY(position));
		switch (direction) {
			case 0:
				transform.translate(-bounds.width / 2f, -bounds.height / 2f);
				break;
			case 1:
				transform.translate(-(bounds.width + FieldCodec.toSpacing(3)), -bounds.height / 2f);
				break;
			case 2:
				transform.translate(FieldCodec.toSpacing(3), -bounds.height / 2f);
				break;
			case 3:
				transform.translate(-bounds.width / 2f, -(bounds.height + FieldCodec.toSpacing(3)));
				break;
			case 4:
				transform.translate(-bounds.width / 2f, FieldCodec.toSpacing(3));
				break;
		}
		return transform;
	}

	public final void keepInBounds()
	{
		Transform transform = new Transform();
		// Moves bounds into chart coordinates by the area origin, then compares them with a rect
		// built from zero and the renderer height.
		Rect2 area = (Rect2)context.area;

		float x = area.x;
		float y = area.y;
		transform.translate(x, y);
		Rect2 renderRect = transform.apply(bounds);
		Rect2 chartRect = new Rect2(0L, ((RenderContext2)context.renderer).height);
		// All four overhangs are measured before any shift, so a label wider or taller than the
		// chart gets both opposing shifts.
		float diffX1 = renderRect.x - chartRect.x;
		float diffX2 = renderRect.getRight() - chartRect.getRight();
		float diffY1 = renderRect.y - chartRect.y;
		float diffY2 = renderRect.getBottom() - chartRect.getBottom();
		if (diffX1 < 0f)
			translate(-diffX1, 0);
		if (diffX2 > 0)
			translate(-diffX2, 0);
		if (diffY1 < 0)
			translate(0, -diffY1);
		if (diffY2 > 0)
			translate(0, -diffY2);
	}

	public final RenderContext2 getRenderContext()
	{
		return (RenderContext2)context.renderer;
	}

	public final void applyPlacement(int chartPlacement)
	{
		// Model placement 0 means the chart default. 1 goes below the plot bottom, 3 centred on
		// position, 6 left of the plot's x, 9 above the plot top, and anything else right of the
		// plot.
		int placementType = (model.getPlacementType() == 0) ? chartPlacement : model.getPlacementType();
		switch (placementType) {
			case 1:
				placeAt(UnitConverter.pack(Float.intBitsToFloat((int)position), plotRect.getBottom()), 4);
				break;
			case 3:
				placeAt(position, 0);
				break;
			case 6:
				placeAt(UnitConverter.pack(plotRect.x, UnitConverter.unpackY(position)), 1);
				break;
			case 9:
				placeAt(UnitConverter.pack(Float.intBitsToFloat((int)position), plotRect.y), 3);
				break;
			default:
				placeAt(UnitConverter.pack(plotRect.getRight(), UnitConverter.unpackY(position)), 2);
				break;
		}
	}

	public final long getMidPoint()
	{
		return PathUtils.getMidPoint(plotRect);
	}

	public final long getEdgePoint()
	{
		float px = Float.intBitsToFloat((int)position);
		// y is the plain midpoint of position and prevPosition. x comes from FloatMath.average
		// with the raw low bits of prevPosition. Fly-out is applied to the result.
		float lx = FloatMath.average((int)prevPosition, px, 2f);
		float py = UnitConverter.unpackY(position);
		float ly = (UnitConverter.unpackY(prevPosition) + py) / 2f;
		long p = UnitConverter.pack(lx, ly);

		return adjustForRotation(p);
	}

	public final long adjustForRotation(long pt)
	{
		// Middle direction of the slice. Example: areaAngle 30 and rotation 60 give 60, which is
		// inside (0,180), so with non-zero flyOut the point moves up by flyOut.
		double angle = MathUtil.normalizeDegrees(rotation / 2.0D + areaAngle);
		if ((angle > 0.0D) && (angle < 180.0D) && !MathUtil.isNearZeroF(flyOut)) {
			Transform transform = new Transform();
			transform.translate(0f, -flyOut);
			pt = transform.transformPoint(pt);
		}
		return pt;
	}

	public static DataLabel createWithAngle(ChartContext context, int seriesIndex, ChartView view, Rect2 forceDrawBounds, Rect2 areaRect, float areaSize, double areaAngle, double rotation)
	{
		// Slices whose middle angle is in (0,180) have their bounds moved down by areaSize. create
		// then gets areaSize as flyOut, and adjustForRotation later moves the label point up by
		// the same amount.
		double halfRotation = rotation / 2.0D;
		double point = MathUtil.normalizeDegrees(areaAngle + halfRotation);
		Rect2 initialRect;
		if (point > 0.0D && point < 180.0D && !MathUtil.isNearZeroF(areaSize)) {
			Transform initialTransform = new Transform();
			initialTransform.translate(0f, areaSize);
			initialRect = initialTransform.apply(forceDrawBounds);
		}
		else {
			initialRect = forceDrawBounds;
		}
		// The arc from areaAngle over half the rotation gives areaPosition (its centre) and
		// groupHeight (its end). A non-empty areaRect replaces the position with its own arc end.
		ArcRange initialRange = new ArcRange(initialRect, areaAngle, halfRotation);
		long areaPosition = initialRange.getCenter();
		long groupHeight = initialRange.getEndPoint();
		long areaPosition2 = !areaRect.isEmpty() ? new ArcRange(areaRect, areaAngle, halfRotation).getEndPoint() : areaPosition;
		Rect2 newBounds = Renderer.rotateRect(initialRect, point);
		return create(context, view, seriesIndex, newBounds, areaPosition2, groupHeight, 0L, areaAngle, rotation, areaSize);
	}

	public final boolean isCalloutType() {
		int type = this.placement;
		// True for chart types 7, 8, 9 and 12, because placement holds the chart type.
		return type == 7 || type == 8 || type == 9 || type == 12;
	}

	// Angle that splits the slice's area in half; computed once and cached
	public final double getAngle() {
		// For plot rects within 1 unit of square, the result is the simple middle angle. Otherwise
		// the sweep is cut into sub-arcs, each triangle area (start, end, centre points) is found
		// by Heron's formula, and the angle where the running total first reaches half the total
		// is used.
		if (Double.isNaN(cachedAngle)) {
			double angle = areaAngle;
			double span = rotation;
			Rect2 area = plotRect;
			double newAngle;
			if (!MathUtil.isWithinF(area.width, area.height, 1f)) {
				double[] subAreas;
				if (MathUtil.isNearZero(span)) {
					subAreas = new double[]{0.0D};
				} else {
					int count;
					double subSpan;
					// Sweeps of 10 degrees or more use ceil(span) one-degree pieces. Smaller
					// sweeps use 10 equal pieces. Example: span 4 gives ten 0.4-degree pieces.
					if (MathUtil.isGreaterOrEqual(span, 10d)) {
						count = (int) Math.ceil(span);
						subSpan = 1.0D;
					} else {
						subSpan = span / 10.0D;
						count = 10;
					}
					subAreas = new double[count];
					double subAngle = angle;
					for (int i = 0; i < count; i++) {
						ArcRange subRange = new ArcRange(area, subAngle, subSpan);
						long startPoint = subRange.getStartPoint();
						long endPoint = subRange.getEndPoint();
						long center = subRange.getCenter();
						double pow = Math.pow(Float.intBitsToFloat((int) endPoint) - Float.intBitsToFloat((int) startPoint), 2.0);
						double topToMidEdge = SquareMath.sumWithPower(UnitConverter.unpackY(endPoint) - UnitConverter.unpackY(startPoint), 2.0, pow);
						double pow1 = Math.pow(Float.intBitsToFloat((int) endPoint) - Float.intBitsToFloat((int) center), 2.0);
						double midToEndEdge = SquareMath.sumWithPower(UnitConverter.unpackY(endPoint) - UnitConverter.unpackY(center), 2.0, pow1);
						double pow2 = Math.pow(Float.intBitsToFloat((int) center) - Float.intBitsToFloat((int) startPoint), 2.0);
						double endToTopEdge = SquareMath.sumWithPower(UnitConverter.unpackY(center) - UnitConverter.unpackY(startPoint), 2.0, pow2);
						double s = (topToMidEdge + midToEndEdge + endToTopEdge) / 2d;
						subAreas[i] = Math.sqrt((s - endToTopEdge) * ((s - midToEndEdge) * ((s - topToMidEdge) * s)));
						subAngle += subSpan;
					}
				}
				double totalArea = 0.0D;
				for (int i = 0; i < subAreas.length; i++) {
					totalArea += subAreas[i];
				}
				double halfArea = totalArea / 2;
				int indexBreakPt = 0;
				double sum = 0.0D;
				for (; indexBreakPt < subAreas.length; indexBreakPt++) {
					sum += subAreas[indexBreakPt];
					if (MathUtil.isGreaterOrEqual(sum, halfArea)) {
						break;
					}
				}
				// The break index is inclusive, so one is added. Example: ten equal pieces reach
				// half at index 4, giving angle + 4/10 * 5 = angle + 2. A zero span gives a single
				// zero area and returns areaAngle.
				indexBreakPt++;
				newAngle = span / subAreas.length * (double) indexBreakPt + angle;
			} else {
				newAngle = span / 2.0D + angle;
			}
			cachedAngle = MathUtil.normalizeDegrees(newAngle);
		}
		return cachedAngle;
	}

}
