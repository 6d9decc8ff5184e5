/*
 * Lays out a math fraction. Children are sorted into a numerator and a denominator holder, and
 * layoutChildren then arranges them by fraction type: in diagonal cells of a two-column table with
 * a slash, side by side with a slanted stroke, or stacked with a horizontal bar. Type 2 is stacked
 * without the bar. Gaps and paddings depend on whether the fraction is compact (inline under one
 * of the fractionSpanIds ancestors) or nested. Each stroke is stored as a graphics item, and
 * spacing is added before and after non-empty fractions.
 */
package svg;

import app.core.Border;
import app.core.Fill;
import app.core.FloatMath;
import app.core.Item;
import app.core.Line;
import app.core.MathUtil;
import app.core.MiscMath;
import app.core.Rect2;

public final class FractionNode extends FractionPart {
	public FractionPart numerator;
	public FractionPart denominator;
	/**
	 * Ancestor types that, together with inline placement, make isCompact true.
	 */
	public static int[] fractionSpanIds = { 12, 11, 25, 24 };
	/**
	 * Cleared only for fraction type 2, which suppresses the bar and selects the smaller compact
	 * denominator paddings.
	 */
	public boolean firstPass = true;
	/**
	 * Both offsets are read from the font once, at construction. In compact mode they shift both
	 * parts and scale the baseline and the fitsWidth limit.
	 */
	public float horizontalOffset = MathLayoutUtils.getHorizontalOffset(getFont());
	public float verticalOffset = MathLayoutUtils.getVerticalOffset(getFont());

	public FractionNode(LayoutContext context, ElementContext contextPara) {
		super(context, contextPara);
		this.numerator = new FractionPart(context, contextPara, (byte) 0);
		this.denominator = new FractionPart(context, contextPara, (byte) 0);
	}

	@Override
	public final void addFractionPart(FractionPart child) {
		int typeId = child.element.mathObject.getObjectType();
		FractionPart part;
		switch (typeId) {
		case 12:
			part = this.numerator;
			break;
		case 11:
			part = this.denominator;
			break;
		default:
			throw new IllegalArgumentException("Fraction element can have only numerator and denominator parts.");
		}

		part.addFractionPart(child);
	}

	@Override
	public final void layoutChildren() {
		int fractionType = ((FractionAtom) this.element.mathObject).getFractionType();
		switch (fractionType) {
		case 3:
			// numerator and denominator in diagonal cells of a two-column table
			float columnGap = this.metrics.getEmSize() * 0.21F;
			TableNode table = new TableNode(this.layoutContext, element, 2);
			table.rowSpacing = getVerticalMargin();
			table.columnSpacing = columnGap;
			super.addFractionPart(table);
			TableRowNode topRow = new TableRowNode(this.layoutContext, table, element);
			table.addFractionPart(topRow);
			TableRowNode bottomRow = new TableRowNode(this.layoutContext, table, element);
			table.addFractionPart(bottomRow);
			topRow.addFractionPart(this.numerator);
			// The empty parts fill the off-diagonal cells, which leaves the numerator top-left and
			// the denominator bottom-right.
			topRow.addFractionPart(new FractionPart(this.layoutContext, element));
			bottomRow.addFractionPart(new FractionPart(this.layoutContext, element));
			bottomRow.addFractionPart(this.denominator);
			super.layoutChildren();
			this.baseline = this.numerator.bounds.height;
			float ascent = this.getAscent();
			Rect2 numRect = this.numerator.bounds;
			// The slash has slope -8/3 and crosses y = ascent at the middle of the column gap. For
			// example, width 6, gap 2 and ascent 10 give intercept ≈ 28.67, and y = 10 gives x =
			// (10 - 28.67) / -2.667 = 7.
			float intercept = ascent - (columnGap / 2.0F + numRect.width) * -2.6666667F;
			// The slash runs from five sixths down the denominator cell up to one sixth down the
			// numerator cell.
			float upperY = this.denominator.bounds.height * 5.0F / 6.0F
					+ (this.numerator.bounds.height + this.getVerticalMargin());
			float lowerY = this.numerator.bounds.height * 1.0F / 6.0F;
			this.drawCurve((upperY - intercept) / -2.6666667F, upperY, (lowerY - intercept) / -2.6666667F, lowerY);
			break;
		case 2:
			this.firstPass = false;
			// falls through to the stacked layout
		default:
			// numerator stacked over denominator
			VerticalStackNode stack = new VerticalStackNode(this.layoutContext, element);
			super.addFractionPart(stack);
			// The stack gap is 0.07 em when compact, zero when nested, and 0.17 em otherwise.
			if (this.isCompact()) {
				stack.gap = this.metrics.getEmSize() * 0.07F;
			} else if (MathLayoutUtils.isNested(this)) {
				stack.gap = 0.0F;
			} else {
				stack.gap = this.metrics.getEmSize() * 0.17F;
			}
			stack.addItem(this.numerator, 0);
			stack.addItem(this.denominator, 0);
			float halfHeight = this.getFont().getHeight() / 2.0F;
			// Minimum extents keep short parts from collapsing. Measuring must come after them and
			// before the padding choices, because fitsWidth and exceedsWidth read the measured
			// heights.
			setMinimumExtent(this.numerator, this.getFont().getDepth() + halfHeight, 0.0F);
			float denominatorExtent = this.getFont().getHeight() - this.getFontSize() * 0.03F;
			setMinimumExtent(this.denominator, denominatorExtent, denominatorExtent - this.getFont().getHeight() / 2.0F);
			this.numerator.measure();
			this.denominator.measure();
			if (this.isCompact()) {
				this.numerator.offsetBy(verticalOffset, horizontalOffset);
				this.denominator.offsetBy(verticalOffset, horizontalOffset);
			}
			// Tall parts get a slightly negative padding and compact parts that fail fitsWidth get
			// none; otherwise the padding is 0.037 em.
			float numeratorFactor = exceedsWidth(this.numerator) ? -0.005F
					: this.isCompact() && !fitsWidth(this.numerator) ? 0.0F : 0.037F;
			float numeratorPadding = this.metrics.getEmSize() * numeratorFactor;
			MathLayoutUtils.setPadding(this.numerator, 0.0F, 0.0F, 0.0F, numeratorPadding);
			float denominatorFactor = 0.04F;
			// For example, with em 10, a compact denominator that fits gets 0.85 on the first pass
			// and -0.35 otherwise. A nested block fraction keeps 0.04.
			if (exceedsWidth(this.denominator)) {
				denominatorFactor = -0.015F;
			} else if (this.isCompact()) {
				denominatorFactor = fitsWidth(this.denominator) ? this.firstPass ? 0.085F : -0.035F
						: this.firstPass ? 0.065F : 0.0125F;
			} else if (!MathLayoutUtils.isNested(this) || this.isInline()) {
				denominatorFactor = 0.03F;
			}
			float denominatorPadding = denominatorFactor * this.metrics.getEmSize();
			MathLayoutUtils.setVerticalPadding(this.denominator, 0.0F, denominatorPadding);
			super.layoutChildren();
			float gap = stack.gap;
			this.baseline = this.numerator.bounds.height;
			// Compact fractions shift the baseline by the font size scaled by horizontalOffset;
			// the others use half the gap less a font-size share that depends on ancestor type 6.
			this.baseline = this.getAscent() + (this.isCompact() ? -this.getFontSize() * horizontalOffset * 0.05F
					: gap * 0.5F - this.getFontSize() * (this.findAncestor(6) != null ? -0.003F : 0.0435F));
			float barGap = stack.gap;
			// The bar lies halfway through the gap below the numerator and spans the full width.
			// For example, gap 1.7 and numerator height 12 put it at y = 12.85, plus 0.005 em
			// inside scripts.
			if (this.firstPass) {
				float scriptShift = MathLayoutUtils.isInScript(this) ? this.metrics.getEmSize() * 0.005F : 0.0F;
				float barY = barGap * 0.5F + this.numerator.bounds.height + scriptShift;
				this.drawCurve(0.0F, barY, this.bounds.width, barY);
			}
			break;
		case 1:
			// numerator and denominator side by side in one row
			setMinimumExtent(this.numerator, this.getFont().getLineHeight(), this.getFont().getHeight() / 2.0F);
			setMinimumExtent(this.denominator, this.getFont().getLineHeight(), this.getFont().getHeight() / 2.0F);
			this.numerator.measure();
			this.denominator.measure();
			// The stroke starts at 7/8 of the numerator ascent plus the denominator descent. For
			// example, ascent 8, height 12 and denominator ascent 9 give (8 + 3) * 7/8 = 9.625,
			// and lineEndY = max(0, 9 - 8) = 1.
			float minGap = this.numerator.getAscent() + this.denominator.bounds.height - this.denominator.getAscent();
			minGap = minGap * 7.0F / 8.0F;
			float lineEndY = Math.max(0.0F, this.denominator.getAscent() - this.numerator.getAscent());
			float lineStartX = this.numerator.bounds.width;
			float lineEndX = lineStartX + this.metrics.getEmSize() * 0.29F;
			TableNode linearTable = new TableNode(this.layoutContext, element, 2);
			linearTable.columnSpacing = lineEndX - lineStartX;
			super.addFractionPart(linearTable);
			TableRowNode row = new TableRowNode(this.layoutContext, linearTable, element);
			linearTable.addFractionPart(row);
			row.addFractionPart(this.numerator);
			row.addFractionPart(this.denominator);
			super.layoutChildren();
			this.baseline = this.numerator.getAscent();
			// The stroke is inset 0.04 em at each end of the 0.29 em column gap; with em 10 it
			// runs from width + 0.4 to width + 2.5.
			float inset = this.metrics.getEmSize() * 0.04F;
			lineStartX += inset;
			lineEndX -= inset;
			this.drawCurve(lineStartX, minGap, lineEndX, lineEndY);
			break;
		}

		// Only layout mode 0 gets the extra baseline adjustment, and it applies to every fraction
		// type.
		if (this.document.settings.getLayoutMode() == 0) {
			MathLayoutUtils.adjustBaseline(this);
		}
	}

	/**
	 * Compares the part's height with the line height, which is scaled by horizontalOffset in
	 * compact mode; a height approximately equal to the limit still fits.
	 */
	public final boolean fitsWidth(FractionPart part) {
		return MathUtil.isLessOrApproxF(part.bounds.height,
				this.getFont().getLineHeight() * (this.isCompact() ? this.horizontalOffset : 1.0F));
	}

	/**
	 * Always false when nested; otherwise true for heights of at least 1.05 line heights.
	 */
	public final boolean exceedsWidth(FractionPart part) {
		return MathLayoutUtils.isNested(this) ? false
				: MathUtil.isGreaterOrEqualF(part.bounds.height, this.getFont().getLineHeight() * 1.05F);
	}

	/**
	 * Records one straight stroke in node coordinates, in the node's color and as thick as
	 * getVerticalMargin. All three layouts draw through this method.
	 */
	public final void drawCurve(float x1, float y1, float x2, float y2) {
		Item item = new Item();
		item.stroke = new Border(new Fill(this.getColor()), this.getVerticalMargin());
		Line line = Line.between(FloatMath.point(x1, y1), FloatMath.point(x2, y2));
		MiscMath.addSegment(item.path.segments, line);
		this.graphics.add(item);
	}

	/**
	 * For example, font size 12 gives 0.744. The value serves as both the stroke thickness and the
	 * row spacing of the diagonal table.
	 */
	public final float getVerticalMargin() {
		return this.getFont().size * 0.062F;
	}

	@Override
	public final boolean isSplittable() {
		// A fraction is always laid out as a single unit.
		return false;
	}

	@Override
	public final void finishLayout() {
		// Spacing is added at most once and never to an empty fraction; prepareStart follows the
		// same rule for leading spacing.
		if (!this.isEmpty() && !MathLayoutUtils.hasSpacing(this)) {
			MathLayoutUtils.addTrailingSpacing(this);
		}

	}

	@Override
	public final void prepareStart() {
		if (!this.isEmpty()) {
			if (!MathLayoutUtils.hasSpacing(this)) {
				MathLayoutUtils.addLeadingSpacing(this);
			}

		}
	}

	public final boolean isCompact() {
		return this.isInline() && this.hasAncestorOfType(fractionSpanIds);
	}
}
