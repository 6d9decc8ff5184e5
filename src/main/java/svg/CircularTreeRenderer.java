/*
 * Lays out and paints a chart made of a main circle of slices plus a secondary shape that expands
 * one of those slices. render splits the series with matchesSelector into main and grouped nodes.
 * In the main circle the grouped nodes are replaced by a single SpacerNode holding their summed
 * weight. Both shapes are sized to fit the viewport, then laid out through layoutChildren or as a
 * stacked column. Two lines from drawConnector join the spacer slice's edges to the secondary
 * shape, with end points found by computeArcEndpoints and intersectCircles. Points are packed into
 * a long, with x read from the low 32 bits as float bits.
 */
package svg;

import app.core.ArcRange;
import app.core.FloatMath;
import app.core.Item;
import app.core.LayoutNode;
import app.core.MathUtil;
import app.core.PathUtils;
import app.core.Rect2;
import util.LongHolder;

public final class CircularTreeRenderer extends RenderNode {
	/**
	 * Same object as the parent given to the constructor; every settings slot and threshold read
	 * in this class comes from it.
	 */
	public ChartConfig config;

	/**
	 * Builds a two-point path, strokes it with the Stroke in settings slot 8 on the current frame,
	 * then adds it to the canvas; both connector lines in render go through here.
	 */
	public final void drawConnector(long point1, long point2, RenderContext2 context) {
		Item item = Item.fromPoints(point1, point2);
		Stroke stroke = (Stroke)this.config.getSettings().get(8);
		Painter.paintPath(item, stroke, null, context.state.getFrame(), 0);
		context.getCanvas().addItem(item);
	}

	// Finds where the tangents from point1 and point2 touch the circle inscribed in the rect.
	public static void computeArcEndpoints(Rect2 astructrect, long point1, long point2, LongHolder intpoint1Record, LongHolder intpoint2Record) {
		// The radius used below is half the width alone; the rect's height plays no part.
		long center = FloatMath.packPoint((astructrect.right() + astructrect.x) / 2.0f, (astructrect.bottom() + astructrect.y) / 2.0f);
		double hypotenuse = Math.sqrt(Math.pow(FloatMath.getY(point1) - FloatMath.getY(center), 2.0) + Math.pow(Float.intBitsToFloat((int)point1) - Float.intBitsToFloat((int)center), 2.0));
		// Tangent length by Pythagoras: distance to the center squared minus radius squared, e.g.
		// distance 5 and radius 3 give 4. point2 reuses this length, so its results are tangent
		// points when point2 lies as far from the center as point1.
		double offset = Math.sqrt(Math.pow(hypotenuse, 2.0) - Math.pow((double)(astructrect.width / 2.0f), 2.0));
		// A circle around the outside point with the tangent length meets the rect's circle
		// exactly at the two tangent points.
		long[] intpoint1Points = intersectCircles(point1, offset, center, astructrect.width / 2.0f);
		long[] intpoint2Points = intersectCircles(point2, offset, center, astructrect.width / 2.0f);
		// For point1 the intersection with the smaller y is kept, for point2 the one with the
		// larger y, giving one upper and one lower line.
		intpoint1Record.set(FloatMath.getY(intpoint1Points[0]) < FloatMath.getY(intpoint1Points[1]) ? intpoint1Points[0] : intpoint1Points[1]);
		intpoint2Record.set(FloatMath.getY(intpoint2Points[0]) > FloatMath.getY(intpoint2Points[1]) ? intpoint2Points[0] : intpoint2Points[1]);
	}

	/**
	 * Lays out the nodes as consecutive slices of circle from startangle, drawing each through
	 * doublevalue and adding one child element per slice. Empty input returns before the view's
	 * cursor list is touched.
	 */
	public final void layoutChildren(Node[] intnodes, Rect2 circle, double startangle, long textcolor, Renderer doublevalue, Rect2 twoDNode) {
		if(intnodes.length == 0) {
			return;
		} else {
			float doublenodeweight = circle.width / 2.0f;
			double astructnodebounds = sumWeights(intnodes);
			ChartView node = this.getChartView().getView();
			InstanceListing nodeweight = node.getNodes();
			// Registers a fresh cursor rooted at the chart's node root and clears the current one
			// before nodes are added below.
			Cursor3 rect3d = new Cursor3(this.getChartView().getNodes().getRoot());
			nodeweight.cursors.add(rect3d);
			nodeweight.current = null;
			int arc = 0;

			for(Node pt : intnodes) {
				node.getNodes().getCursor().addNode(pt);
				arc = Math.max(arc, pt.index);
			}

			Cursor3 cursor = node.getNodes().getCursor();
			// Depth is one past the largest node index, e.g. indices 0, 2 and 5 give 6.
			arc++;
			cursor.depth = arc;
			// One sweep per node in the order of intnodes; the loop below indexes both arrays
			// together.
			double[] sweeps = RenderNode.distribute(startangle, intnodes, astructnodebounds, circle);

			for(int path = 0; path < sweeps.length; ++path) {
				int sliceIndex = intnodes[path].index;
				ColorTable slice = this.getChartView().getSeriesAt(sliceIndex);
				Rect2 segment = RenderNode.createSegment(startangle, sweeps[path], doublenodeweight, doublenodeweight, slice.getValue(), textcolor, circle, twoDNode).fitTo(circle);
				// Near-zero sweeps, such as a zero-weight spacer, are not drawn, but a child
				// element is still added and startangle still advances.
				if(!MathUtil.isNearZero(sweeps[path])) {
					doublevalue.drawSlice(startangle, sweeps[path], segment, Rect2.EMPTY, sliceIndex);
				}

				// Zero-size rect at the segment's midpoint, used as the label anchor.
				Rect2 labelRect = new Rect2(PathUtils.getMidPoint(segment), 0L);
				this.addChild(ElementFactory.createWithAngle(this.context, sliceIndex, node, segment, labelRect, 0.0f, startangle, sweeps[path]));
				startangle += sweeps[path];
			}

		}
	}

	/**
	 * Decides whether node intidx goes to the grouped side, by the mode in settings slot 31: 1
	 * matches indices listed in slot 27, 2 a share of textcolor (the total weight) below the
	 * threshold percent, 4 a raw value below the threshold, any other mode the last positions.
	 */
	public final boolean matchesSelector(Node[] intnodes, int intidx, double textcolor) {
		int mode = (Integer)this.config.getSettings().get(31);
		boolean matches;
		switch(mode) {
		case 1:
			matches = false;
			int[] propertyhandler = (int[])this.config.getSettings().get(27);
			int nodeIndex = intnodes[intidx].index;
			for(int index : propertyhandler) {
				if(nodeIndex == index) {
					matches = true;
					break;
				}
			}
			break;
		case 2:
			// Example: value 3 of total 60 is 5 percent, so it is grouped when the threshold is
			// above 5.
			matches = intnodes[intidx].getValue() / textcolor * 100.0D < this.config.getThreshold();
			break;
		case 4:
			matches = intnodes[intidx].getValue() < this.config.getThreshold();
			break;
		default:
			int tailCount;
			// A NaN threshold picks a default tail of 1 node for up to 3 nodes, else 2; otherwise
			// the threshold is truncated to a count.
			if(Double.isNaN(this.config.getThreshold())) {
				tailCount = intnodes.length <= 3 ? 1 : 2;
			} else {
				tailCount = (int)this.config.getThreshold();
			}
			// With 6 nodes and a tail of 2, indices 4 and 5 match.
			matches = intidx >= intnodes.length - tailCount;
			break;
		}

		return matches;
	}

	/**
	 * Mode 1 in slot 28 makes render lay the grouped nodes out as a second circle; any other value
	 * gives the stacked column.
	 */
	public final boolean isHorizontal() {
		return ((Integer)this.config.getSettings().get(28)).intValue() == 1;
	}

	/**
	 * Pushes a layout frame, then builds the whole chart; finish is called both on the early exit
	 * without a chart view and at the end.
	 */
	@Override
	public final void render(Viewport boundsrect, RenderContext2 layoutcontext) {
		LayoutNode frame = layoutcontext.acquireNode(4);
		layoutcontext.stack.push(frame);
		if(this.getChartView() == null) {
			layoutcontext.finish();
			return;
		} else {
			Node[] nodes = this.getChartView().getNodes().getSeries().toArray();
			double astructnodebounds = sumWeights(nodes);
			int count = 0;

			// This first pass only counts matches so both arrays can be sized before they are
			// filled.
			for(int i = 0; i < nodes.length; ++i) {
				if(this.matchesSelector(nodes, i, astructnodebounds)) {
					++count;
				}
			}

			int total = nodes.length;
			Node[] mainNodes;
			Node[] groupedNodes;
			// With no match every node stays in the main circle and the grouped side gets one
			// zero-weight spacer; otherwise the main array keeps one extra slot at its end for the
			// spacer.
			if(count == 0) {
				mainNodes = new Node[total];
				groupedNodes = new Node[1];
			} else {
				mainNodes = new Node[total - count + 1];
				groupedNodes = new Node[count];
			}

			int mainCount = 0;
			int groupedCount = 0;

			for(int pt = 0; pt < nodes.length; ++pt) {
				// Uses the same predicate and total as the counting pass, which the array sizes
				// depend on.
				if(this.matchesSelector(nodes, pt, astructnodebounds)) {
					groupedNodes[groupedCount++] = nodes[pt];
				} else {
					mainNodes[mainCount++] = nodes[pt];
				}
			}

			// The grouped nodes are represented by one spacer slice in the main circle.
			if(count == 0) {
				groupedNodes[0] = new SpacerNode(nodes.length, 0.0D, null);
			} else {
				// The spacer's weight is the visible grouped weight, so its slice in the main
				// circle stands for all grouped nodes.
				mainNodes[mainNodes.length - 1] = new SpacerNode(nodes.length, sumWeights(groupedNodes), null);
			}

			float radius = toPixels(boundsrect.getUnitSize());
			// Slots 29 and 11 are percentages of the radius: with radius 100, values 75 and 20
			// give ring width 75 and gap 20.
			float ringWidth = ((Integer)this.config.getSettings().get(29)).intValue() / 100.0F * radius;
			float gap = ((Integer)this.config.getSettings().get(11)).intValue() / 100.0F * radius;
			// Column mode halves the width here and doubles it again as secondaryWidth below.
			if(!this.isHorizontal()) {
				ringWidth /= 2.0F;
			}

			// Horizontal span of both shapes plus the gap. Example in circle mode: radius 100,
			// ringWidth 75, gap 20 give 370; a height of 185 then gives scale 0.5.
			float totalWidth = ringWidth * 2.0F + radius * 2.0F + gap;
			float scale = boundsrect.getHeight() / totalWidth;
			if(!this.isHorizontal()) {
				// Column mode also limits the scale by the viewport width over four ring widths.
				scale = Math.min(scale, boundsrect.getWidth() / (4.0F * ringWidth));
			}

			// The sizes only shrink, never grow; the gap is scaled only through totalWidth.
			if(scale < 1.0F) {
				radius *= scale;
				ringWidth *= scale;
				totalWidth *= scale;
			}

			long origin = boundsrect.getOrigin();
			float secondaryWidth;
			if(this.isHorizontal()) {
				secondaryWidth = ringWidth;
			} else {
				secondaryWidth = ringWidth * 2.0F;
			}

			// The circle center sits one radius right of the left edge of the centered block, the
			// secondary center secondaryWidth left of its right edge; both take y from the
			// viewport origin.
			long circleCenter = FloatMath.packPoint((boundsrect.getBounds().width - totalWidth) / 2.0F + radius, FloatMath.getY(origin));
			long secondaryCenter = FloatMath.packPoint((boundsrect.getBounds().width + totalWidth) / 2.0F - secondaryWidth, FloatMath.getY(origin));
			Rect2 circle = RenderNode.rectAt(circleCenter, radius, radius);
			Rect2 secondary = RenderNode.rectAt(secondaryCenter, secondaryWidth, ringWidth);
			Renderer doublevalue = new Renderer(this.getChartView(), layoutcontext);
			// These sweeps are computed only to read the last slice's sweep, which is the spacer's
			// whenever a spacer is in the main circle.
			double[] sweeps = RenderNode.distribute(0.0D, mainNodes, (float)sumWeights(mainNodes), circle);
			// Starting at half that sweep puts the last slice, when the sweeps fill a full turn,
			// on -halfSweep to halfSweep, the range the ArcRange below takes for the connector
			// ends; e.g. a 60 degree spacer makes the first slice start at 30.
			double halfSweep = sweeps[sweeps.length - 1] / 2.0D;
			this.layoutChildren(mainNodes, circle, halfSweep, layoutcontext.units, doublevalue, boundsrect.getBounds());
			if(this.isHorizontal()) {
				// The grouped circle starts at the same angle as the main one.
				this.layoutChildren(groupedNodes, secondary, halfSweep, layoutcontext.units, doublevalue, boundsrect.getBounds());
			} else {
				double groupedTotal = sumWeights(groupedNodes);
				int groupedLength = groupedNodes.length;
				float[] heights = new float[groupedLength];
				// Pixels per unit of weight, e.g. height 200 and total 50 give 4, so a value of 10
				// gets 40 pixels.
				double unit = secondary.height / groupedTotal;

				for(int i = 0; i < groupedNodes.length; ++i) {
					// Hidden nodes get zero height but still get a piece and a child below.
					heights[i] = (float)((Node.isHidden(groupedNodes[i]) ? 0.0D : groupedNodes[i].getValue()) * unit);
				}

				// Column pieces stack from the secondary rect's y edge, each starting where the
				// previous one ended.
				float top = secondary.y;

				for(int i = 0; i < groupedLength; ++i) {
					int slice = groupedNodes[i].index;
					ColorTable colors = this.getChartView().getSeriesAt(slice);
					Rect2 arcrect = Rect2.of(secondary.x, heights[i] + top, secondary.right(), top);
					Painter.paintSlice(Item.fromRect(arcrect), layoutcontext.getCanvas(), colors, layoutcontext.state.getStyle(), slice);
					long midPoint = PathUtils.getMidPoint(arcrect);
					long bottomPoint = FloatMath.packPoint(Float.intBitsToFloat((int)midPoint), arcrect.bottom());
					long topPoint = FloatMath.packPoint(Float.intBitsToFloat((int)midPoint), arcrect.y);
					// The child is anchored at the piece's midpoint, with points on its bottom and
					// top edges at the same x.
					this.addChild(ElementFactory.createAt(this.context, slice, this.getChartView(), arcrect, bottomPoint, topPoint, midPoint));
					top += heights[i];
				}
			}

			long startPoint;
			long endPoint;
			long startTarget;
			long endTarget;
			// A spacer narrower than 180 degrees has its arc ends as the line starts; otherwise
			// the spacer covers at least half the circle and the lines run between the two shapes'
			// outlines.
			if(halfSweep < 90.0D) {
				ArcRange range = new ArcRange(circle, -halfSweep, halfSweep * 2.0D);
				startPoint = range.getStartPoint();
				endPoint = range.getEndPoint();
				if(!this.isHorizontal()) {
					// Column mode: the lines go to the column's top-left and bottom-left corners.
					startTarget = FloatMath.packPoint(secondary.x, secondary.y);
					endTarget = FloatMath.packPoint(secondary.x, secondary.bottom());
				} else {
					// Circle mode: the lines end where they touch the secondary circle as
					// tangents.
					LongHolder startHolder = new LongHolder(0L, 1);
					LongHolder endHolder = new LongHolder(0L, 1);
					computeArcEndpoints(secondary, startPoint, endPoint, startHolder, endHolder);
					startTarget = startHolder.get();
					endTarget = endHolder.get();
				}
			} else if(this.isHorizontal()) {
				float circleHeight = circle.height;
				float secondaryHeight = secondary.height;
				// The lines start at the top and bottom of the shorter circle's vertical center
				// line and touch the taller circle.
				Rect2 smaller = circleHeight > secondaryHeight ? secondary : circle;
				Rect2 larger = circleHeight > secondaryHeight ? circle : secondary;
				startPoint = FloatMath.packPoint((smaller.right() + smaller.x) / 2.0F, smaller.y);
				endPoint = FloatMath.packPoint((smaller.right() + smaller.x) / 2.0F, smaller.bottom());
				LongHolder startHolder = new LongHolder(0L, 1);
				LongHolder endHolder = new LongHolder(0L, 1);
				computeArcEndpoints(larger, startPoint, endPoint, startHolder, endHolder);
				startTarget = startHolder.get();
				endTarget = endHolder.get();
			} else {
				startPoint = FloatMath.packPoint(secondary.x, secondary.y);
				endPoint = FloatMath.packPoint(secondary.x, secondary.bottom());
				// If the circle is not taller than the column, the lines go to its top and bottom
				// points; otherwise to its tangent points seen from the column's corners.
				if(!(circle.height > secondary.height)) {
					startTarget = FloatMath.packPoint((circle.right() + circle.x) / 2.0F, circle.y);
					endTarget = FloatMath.packPoint((circle.right() + circle.x) / 2.0F, circle.bottom());
				} else {
					LongHolder startHolder = new LongHolder(0L, 1);
					LongHolder endHolder = new LongHolder(0L, 1);
					computeArcEndpoints(circle, startPoint, endPoint, startHolder, endHolder);
					startTarget = startHolder.get();
					endTarget = endHolder.get();
				}
			}

			this.drawConnector(startPoint, startTarget, layoutcontext);
			this.drawConnector(endPoint, endTarget, layoutcontext);
			layoutcontext.finish();
		}
	}

	public CircularTreeRenderer(Parent parentparent) {
		super(parentparent);
		// The parent has to be a ChartConfig; the cast throws otherwise.
		this.config = (ChartConfig)parentparent;
	}

	/**
	 * Adds the weights of nodes that are not hidden, taking a SpacerNode's stored value field
	 * instead of getValue(); empty input gives 0.
	 */
	public static double sumWeights(Node[] astructnodes) {
		double sum = 0.0D;

		for(Node n : astructnodes) {
			if(!Node.isHidden(n)) {
				SpacerNode s = (SpacerNode)(SpacerNode.class.isInstance(n)?n:null);
				sum += s != null?s.value:n.getValue();
			}
		}

		return sum;
	}

	// Returns the two intersection points of the circles, or none if they don't intersect.
	public static long[] intersectCircles(long intj1, double intj1r, long intj2, double intj2r) {
		// x is the float stored in the low 32 bits of the packed point; y comes from
		// FloatMath.getY.
		float x1 = Float.intBitsToFloat((int)intj1);
		float y1 = FloatMath.getY(intj1);
		float x2 = Float.intBitsToFloat((int)intj2);
		float y2 = FloatMath.getY(intj2);
		double d = Math.sqrt((double)(x2 - x1) * (x2 - x1) + (double)(y2 - y1) * (y2 - y1));
		// The first test catches circles too far apart, the second one circle lying wholly inside
		// the other.
		if(d > intj1r + intj2r) {
			return new long[0];
		} else if(d < Math.abs(intj1r - intj2r)) {
			return new long[0];
		} else {
			// a is the distance from the first center to the chord's midpoint (x3, y3) on the
			// center line, and h is half the chord. Example: centers (0,0) and (8,0), both radius
			// 5, give d 8, a 4, h 3 and the points (4,3) and (4,-3).
			double a = (intj1r * intj1r - intj2r * intj2r + d * d) / (2.0D * d);
			double x3 = (double)x1 + a * (double)(x2 - x1) / d;
			double y3 = (double)y1 + a * (double)(y2 - y1) / d;
			double h = Math.sqrt(intj1r * intj1r - a * a);
			// (rx, ry) is the center line's direction turned a quarter turn and scaled to h;
			// touching circles give h 0 and two equal points.
			double rx = -((double)(y2 - y1)) * (h / d);
			double ry = (double)(x2 - x1) * (h / d);
			double xi1 = x3 + rx;
			double xi2 = x3 - rx;
			double yi1 = y3 + ry;
			double yi2 = y3 - ry;
			return new long[]{FloatMath.packPoint((float)xi1, (float)yi1),FloatMath.packPoint((float)xi2, (float)yi2)};
		}
	}

}
