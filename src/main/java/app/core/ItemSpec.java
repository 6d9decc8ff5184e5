/*
 * Holds one text run as a drawable node: font layout, colours, packed position, text, size, letter
 * spacing, direction and optional glyph clusters. Each constructor fills a pair of fields from one
 * argument, such as layout and geometry, so both fields of a pair start equal and can later be
 * changed apart. copyNode makes a field-by-field clone that shares arrays and referenced objects
 * with the original. accept passes the node to the visitor's visitSpec.
 */
package app.core;

import glyph.GlyphCluster;

/**
 * A run of text to draw. paint and outline start as the fill and outline colours, origin as the
 * position, and content as the text.
 */
public final class ItemSpec extends DrawableNode implements Cloneable {
    public TextLayout layout;
    public TextLayout geometry;
    public Color2 fillColor;
    public Color2 outlineColor;
    public Color2 paint;
    public Color2 outline;
    public long position;
    public long origin;
    public String text;
    public String content;
    public long size;
    public float letterSpacing;
    public boolean rightToLeft;
    public GlyphCluster[] clusters;
    public Transform transform;
    public ClipPath clip;
    public Hyperlink hyperlink;
    public int shapingOptions;
    public boolean hidden;
    public boolean skip;

    public ItemSpec(TextLayout layout, Color2 fillColor, Color2 outlineColor, long position, String text, long size,
            float letterSpacing, boolean rightToLeft, GlyphCluster[] clusters) {
        this.layout = this.geometry = layout;
        this.fillColor = this.paint = fillColor;
        this.outlineColor = this.outline = outlineColor;
        this.position = this.origin = position;
        this.text = this.content = text;
        this.size = size;
        this.letterSpacing = letterSpacing;
        this.rightToLeft = rightToLeft;
        this.clusters = clusters;
    }

    public ItemSpec(TextLayout layout, Color2 fillColor, Color2 outlineColor, long position, String text, long size,
            float letterSpacing, boolean rightToLeft) {
        // Passes null clusters, so a run built with this constructor has no glyph cluster data.
        this(layout, fillColor, outlineColor, position, text, size, letterSpacing, rightToLeft, null);
    }

    public long getRawSize() {
        return size;
    }

    public DrawableNode copyNode() {
        try {
            return (ItemSpec) clone();
        } catch (CloneNotSupportedException e) {
            // Turns the checked CloneNotSupportedException into an unchecked
            // IllegalStateException, so callers of copyNode need no catch.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void accept(Base visitor) {
        visitor.visitSpec(this);
    }
}
