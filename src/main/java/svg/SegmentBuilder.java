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
        public SegmentBuilder() {
            super(0);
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
