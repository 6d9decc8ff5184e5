package svg;

import app.core.Base;
import app.core.Border;
import app.core.Context2;
import app.core.Entry;
import app.core.Fill;
import app.core.FloatMath;
import app.core.Item;
import app.core.ItemSpec;
import app.core.LayoutNode;
import app.core.Theme;
import app.core.Wrapper;

// Copies a layout tree, laying out text specs into items on the way.
public final class SegmentBuilder extends Base {
        /**
         * The current node; it moves down in copyFrom and back up in adoptTarget.
         */
        public LayoutNode target;
        public Theme theme;
        public Context2 context;
        public boolean inherit;
        public ViewportState viewport;
        public ChartView series;
        public RenderContext2 renderContext;
        /**
         * The depth slot of the series and the depth of one slot in pixels; points move up and
         * right by the depth of the slots before them.
         */
        public int layer;
        public int depth;
        public SegmentBuilder() {
            super(0);
        }
        public SegmentBuilder(ViewportState viewport, ChartView series, RenderContext2 renderContext, int layer, int depth) {
            super(0);
            this.viewport = viewport;
            this.series = series;
            this.renderContext = renderContext;
            this.layer = layer;
            this.depth = depth;
        }
        public long scaleValue(long point) {
            float shift = (float) layer * depth;
            return FloatMath.pack(Float.intBitsToFloat((int) point) + shift, FloatMath.getY(point) - shift);
        }
        // Moves the points into the series' depth slot.
        public long[] scaleIn(long[] points) {
            long[] moved = new long[points.length];
            for (int i = 0; i < points.length; i++) {
                moved[i] = scaleValue(points[i]);
            }
            return moved;
        }
        /**
         * The control point of a smooth curve at each point, a sixth of the way from the point
         * along the line from its predecessor to its successor.
         */
        public long[] scaleOut(long[] points) {
            long[] controls = new long[points.length];
            for (int i = 0; i < points.length; i++) {
                long before = points[Math.max(i - 1, 0)];
                long after = points[Math.min(i + 1, points.length - 1)];
                controls[i] = FloatMath.pack(Float.intBitsToFloat((int) points[i]) + (Float.intBitsToFloat((int) after) - Float.intBitsToFloat((int) before)) / 6.0F,
                        FloatMath.getY(points[i]) + (FloatMath.getY(after) - FloatMath.getY(before)) / 6.0F);
            }
            return controls;
        }
        /**
         * The brightness, in percent, of the face below each segment: 100 when level, down to 50
         * when vertical. The last point has no segment and gets 100.
         */
        public static float[] toFloats(long[] points) {
            float[] shades = new float[points.length];
            for (int i = 0; i < points.length; i++) {
                if (i == points.length - 1) {
                    shades[i] = 100.0F;
                } else {
                    double angle = Math.atan2(Math.abs(FloatMath.getY(points[i + 1]) - FloatMath.getY(points[i])), Math.abs(Float.intBitsToFloat((int) points[i + 1]) - Float.intBitsToFloat((int) points[i])));
                    shades[i] = (float) (100.0 - Math.toDegrees(angle) / 90.0 * 50.0);
                }
            }
            return shades;
        }
        // A face of the series in its paint at the brightness given in percent.
        public Item createPath(long[] points, boolean closed, Style options, float shade) {
            Item face = Item.create(points, closed, true);
            Painter.applyFill(face, options, series.getStyle(), series.id);
            face.fill = face.brush = BarShape.tint(face.brush, shade);
            return face;
        }
        /**
         * Returns the builder's current node after the visit, which is the root only if every node
         * opened by copyFrom was closed again by adoptTarget.
         */
        public static LayoutNode wrap(LayoutNode source, Theme theme, Context2 context) {
            SegmentBuilder builder = new SegmentBuilder();
            builder.theme = theme;
            builder.context = context;
            builder.inherit = true;
            source.accept(builder);
            return builder.target;
        }
        @Override
        public void addItem(Item item) {
            // Items are wrapped with the inherit flag, which wrap always sets to true; entries
            // below are added unwrapped.
            target.addChild(Wrapper.wrap(item, inherit));
        }
        @Override
        public void addEntry(Entry entry) {
            target.addChild(entry);
        }
        // Opens a new node with the source's visibility; a nested node also takes the source's style.
        @Override
        public void copyFrom(LayoutNode src) {
            LayoutNode node;
            // The first node becomes the unattached root and keeps no style.
            if (target == null) {
                node = new LayoutNode();
            } else {
                node = new LayoutNode();
                node.style = src.style;
                target.addChild(node);
            }
            // Later children go into the new node until adoptTarget moves back up.
            target = node;
            node.hidden = src.hidden;
        }
        // Returns to the parent of the current node, if it has one.
        @Override
        public void adoptTarget(LayoutNode node) {
            // At the root the target stays put, so an extra close cannot drop the tree.
            if (target.parent != null) {
                target = (LayoutNode)target.parent;
            }
        }
        // Lays out the spec's text and adds the resulting items with its border, fill and transform.
        @Override
        public void layoutItems(ItemSpec spec) {
            // A skipped spec adds nothing.
            if (spec.skip) return;
            Flow layout = new Flow(spec.geometry, new Border(spec.paint, 1.0F), new Fill(spec.paint), this.theme, this.context);
            String text = spec.text;
            // The size is the low 32 bits of the raw size, read as float bits.
            float size = Float.intBitsToFloat((int)spec.getRawSize());
            float offset = FloatMath.scaleOf(spec.getRawSize());
            // The origin packs the size with the baseline moved by the raw size's scale.
            long origin = FloatMath.combine(size, spec.geometry.getBaseline() + offset);
            float lineSpacing = 1.0F;
            int padding = 2;
            float minWidth = 0.0F;
            float maxWidth = 0.0F;
            boolean textOnly = false;
            boolean outlineText = true;
            boolean notBackground = false;
            Item[] output = layout.layoutText(text, origin, lineSpacing, padding, minWidth, maxWidth, textOnly, outlineText, notBackground);
            for (int i = 0; i < output.length; i++) {
                // Border, fill and transform are set on the copies, not on the layout's output.
                Item item = output[i].copy();
                // A none outline or paint gives a null border or fill rather than one built from
                // it.
                item.border = spec.outline.isNone() ? null : new Border(spec.outline, 1.0F);
                item.fill = spec.paint.isNone() ? null : new Fill(spec.paint);
                // Without a transform on the spec, the item keeps its own.
                if (spec.transform != null) item.layout.setTransform(spec.transform);
                target.addChild(item);
            }
        }
    }
