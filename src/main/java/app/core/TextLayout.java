/*
 * Holds a font, a font scale and style flags, and answers text measurements through a Metrics
 * object created on first use: LinearMetrics when useLinearMetrics is set, HintedMetrics
 * otherwise. The metric getters read that object as a TextRunLayout. Pixel values are computed
 * once and cached in fields that hold -1, or null for the bounds, until needed; scale multiplies
 * the metrics and fontScale and clears those caches. layoutGlyphs turns a string into one
 * single-glyph GlyphRun per code point, and shape wraps those runs as clusters.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import svg.GlyphCluster;
import svg.GlyphPosition;
import svg.GlyphRun;

public class TextLayout {
    public Metrics layoutCache;
    public Enumerator trueTypeFont;
    public float fontScale;
    public int styleFlags;
    public boolean subpixelEnabled;
    public boolean hintingEnabled;
    public ChartView cachedBounds;

    /**
     * Set once in the constructor to half the font's ascentUnits divided by the space entry's
     * advance width; e.g. an ascent of 800 and an advance of 250 give 1.6.
     */
    public float lead;

    /**
     * Twice ascentUnits over unitsPerEm, so e.g. 800 and 1000 give 1.6; scale leaves it unchanged.
     */
    public float overhang;

    // Cached metrics
    public int cachedAscent = -1;
    public int cachedDescent = -1;
    public int cachedLineHeight = -1;
    public int cachedCapHeight = -1;
    public boolean useLinearMetrics;

    /**
     * Arguments are stored by position, not by name: fontSize goes to styleFlags, hinting to
     * subpixelEnabled and kerning to hintingEnabled.
     */
    public TextLayout(float fSize, int fontSize, Enumerator font, boolean linearHint, boolean hinting, boolean kerning) {
        if (font == null) {
            throw new NullPointerException("trueTypeFont");
        } else {

            this.trueTypeFont = font;
            fontScale = fSize;
            styleFlags = fontSize;
            this.useLinearMetrics = linearHint;
            this.subpixelEnabled = hinting;
            this.hintingEnabled = kerning;
            this.overhang = (float)(2 * this.trueTypeFont.ascentUnits) / (float)this.trueTypeFont.unitsPerEm;

            // Entry of the space character, or the table's fallback entry
            EnumeratorEntry spaceEntry = this.trueTypeFont.tables.lookup(0x20);
            if (spaceEntry == null)
            {
                spaceEntry = (EnumeratorEntry) trueTypeFont.tables.fallbackEntry;
            }

            float advance = spaceEntry.advanceWidth;
            float ascent = ((float)trueTypeFont.ascentUnits / 2);
            lead = ascent/advance;

        }
    }

    public TextLayout(float fSize, int fontSize, Enumerator font) {
        this(fSize, fontSize, font, false, true, false);
    }

    public float getAscent()
    {
        Metrics met = this.getOrCreateMetrics();
        // The metrics are cast to TextRunLayout here and in the other metric getters, so a Metrics
        // of another type throws ClassCastException.
        var e = ((TextRunLayout)met).lineHeight;
        return e;
    }

    public float getBaseline()
    {
        return getAscent();
    }

    public float getDescent()
    {
        Metrics met = this.getOrCreateMetrics();
        var e = ((TextRunLayout)met).descentHeight;
        return e;
    }

    public final int getAscentPx() {
        if (cachedAscent == -1) {
            cachedAscent = ImageMath.ceilToInt(getAscent());
        }
        return cachedAscent;
    }

    public final int getDescentPx() {
        if (cachedDescent == -1) {
            cachedDescent = ImageMath.ceilToInt(getDescent());
        }
        return cachedDescent;
    }

    public final int getLineHeight() {
        if (cachedLineHeight == -1) {
            // Built from the cached pixel ascent and descent, filling those caches too if they are
            // still -1.
            cachedLineHeight = getAscentPx() + getDescentPx();
        }
        return cachedLineHeight;
    }

    public final int getCapHeightPx() {
        if (cachedCapHeight == -1) {
            cachedCapHeight = ImageMath.ceilToInt(getUnderline());
        }
        return cachedCapHeight;
    }

    public float getUnderline()
    {
        Metrics met = this.getOrCreateMetrics();
        var e = ((TextRunLayout)met).underline;
        return (float)(e);
    }

    public Metrics getOrCreateMetrics() {
        if (this.layoutCache == null) {
            // Built once from the font scale at that moment; later scale calls multiply its fields
            // instead of rebuilding it.
            this.layoutCache = (Metrics)(this.useLinearMetrics ? new LinearMetrics(this.trueTypeFont, this.fontScale, this.usesBold(), this.subpixelEnabled) : new HintedMetrics(this.trueTypeFont, this.fontScale, this.usesBold(), this.subpixelEnabled, this.hintingEnabled));
        }

        return this.layoutCache;
    }
    public ChartView getBounds() {
        if (cachedBounds == null) {
            // Fonts with vertical metrics get a three-value view built from the descent, the
            // negated scaled boundsMin and fontScale / 20. Other fonts get the negated scaled
            // boundsMin and the scaled boundsMax. The result stays cached until scale clears it.
            if (trueTypeFont.hasVerticalMetrics) {
                float left = getDescent();
                float top = -this.toPixels(trueTypeFont.boundsMin);
                float w = fontScale / 20.0F;
                cachedBounds = new ChartView(left, top, w);

            } else {
                float minX = -this.toPixels(trueTypeFont.boundsMin);
                float maxX = this.toPixels(trueTypeFont.boundsMax);
                cachedBounds = new ChartView(minX, maxX);
            }
        }
        return cachedBounds;
    }
    public int getMidline() {
        // Integer division drops the half unit when unitsPerEm is odd; e.g. 2049 gives 1024.
        int mid = trueTypeFont.unitsPerEm / 2;
        return ImageMath.ceilToInt(this.toPixels(mid));
    }

    public float toPixels(int val) {
        return this.trueTypeFont.scaleToPixels(val, this.fontScale);
    }

    public final int toFontUnits(float value) {
        Enumerator trueTypeFont = this.trueTypeFont;
        float unitsPerEm = trueTypeFont.unitsPerEm;
        // E.g. unitsPerEm 2048, fontScale 16 and value 8 give 1024 before PaddingUtil.toIntSafe
        // converts it.
        float scaledValue = unitsPerEm / fontScale * value;
        return PaddingUtil.toIntSafe(scaledValue);
    }

    /**
     * Each style applies only when styleFlags requests it and the font's own flags lack it; e.g.
     * styleFlags 3 with font flags 2 gives italic false and bold true.
     */
    public boolean usesItalic() {
        return (this.styleFlags & 2) != 0 && (this.trueTypeFont.fontStyleFlags & 2) == 0;
    }

    public boolean usesBold() {
        return (this.styleFlags & 1) != 0 && (this.trueTypeFont.fontStyleFlags & 1) == 0;
    }

    public void scale(float multiplier) {
        // Multiplies the current values, so two calls with 2 scale by 4. lead and overhang are not
        // changed, and every cached pixel value and the bounds are cleared so they are recomputed.
        Metrics layout = getOrCreateMetrics();
        ((TextRunLayout)layout).lineHeight *= multiplier;
        ((TextRunLayout)layout).widthx *= multiplier;
        ((TextRunLayout)layout).descentHeight *= multiplier;
        ((TextRunLayout)layout).originY *= multiplier;
        ((TextRunLayout)layout).underline *= multiplier;
        fontScale *= multiplier;
        cachedCapHeight = -1;
        cachedLineHeight = -1;
        cachedAscent = -1;
        cachedDescent = -1;
        cachedBounds = null;
    }

    public float getGlyphAdvance(int glyphIndex)
    {
        Metrics layout = getOrCreateMetrics();
        float fontScale = this.fontScale;
        TextRunLayout runLayout = (TextRunLayout)layout;
        // This is the same sum as each step of getStringWidth: the metrics' glyph advance plus
        // fontScale times stroke.
        float newx = runLayout.layoutGlyph(glyphIndex, fontScale);
        return fontScale * runLayout.stroke + newx;
    }

    /**
     * Each code point becomes its own run holding one glyph. A high surrogate followed by a low
     * one is joined into one code point, and an unpaired surrogate stays a code point by itself,
     * so 'a' followed by a surrogate pair gives 2 runs.
     */
    public final GlyphRun[] layoutGlyphs(final String text, float advance) {
        List<GlyphRun> runs = new ArrayList<>(text.length());

        // Iterate through the string, decoding surrogate pairs
        int i = 0;
        while (true) {
            int codePoint = 0;
            boolean hasCodePoint = false;

            // Get the next code point (either single char or surrogate pair)
            if (i < text.length()) {
                char c = text.charAt(i++);
                codePoint = c;
                hasCodePoint = true;

                // Check for surrogate pair
                if (UnitConverter.isHighSurrogate(c) && i < text.length()) {
                    char lowSurrogate = text.charAt(i);
                    if (UnitConverter.isLowSurrogate(lowSurrogate)) {
                        codePoint = UnitConverter.toCodePoint(c, lowSurrogate);
                        i++;
                    }
                }
            }

            if (!hasCodePoint) {
                break;
            }

            if (i == 0) {
                throw new IllegalStateException("Enumerator has not been started.");
            }

            // getGlyphAdvance and entryFor are both given the code point, and the extra advance is
            // added equally to every run.
            float positionValue = getGlyphAdvance(codePoint) + advance;
            EnumeratorEntry entry = this.trueTypeFont.tables.entryFor(codePoint);

            // The advance is stored in font units, and the short cast wraps values outside -32768
            // to 32767.
            GlyphPosition[] positions = new GlyphPosition[]{new GlyphPosition(entry.glyphIndex, (short)toFontUnits(positionValue), (short)0, (short)0)};

            runs.add(new GlyphRun(new int[]{codePoint}, positions));
        }

        // Convert list to array
        GlyphRun[] result = runs.toArray(new GlyphRun[0]);
        return result;
    }

    /**
     * One cluster per code point, as layoutGlyphs gives them; no shaping option changes that.
     */
    public final GlyphCluster[] shape(String text, int shapingOptions) {
        GlyphRun[] runs = layoutGlyphs(text, 0f);
        GlyphCluster[] clusters = new GlyphCluster[runs.length];
        for (int i = 0; i < runs.length; i++) {
            clusters[i] = new GlyphCluster(runs[i].codePoints, runs[i].positions);
        }
        return clusters;
    }

    public final float getStringWidth(String str)
    {
        Metrics layout = this.getOrCreateMetrics();
        float scale = this.fontScale;
        TextRunLayout cache = (TextRunLayout)layout;
        float total = 0.0F;
        // Reuses the CharCursor held by the shared metrics object and resets its source, index and
        // mark, so overlapping calls on the same metrics disturb each other. A null string
        // measures as empty and gives 0.
        CharCursor reader = cache.text;

        // Initialize reader with the string
        reader.source = (str != null) ? str : "";
        reader.index = 0;
        reader.mark = 0;

        // Iterate through each character
        while (reader.hasNext()) {
            int charIndex = reader.next();
            float advance = cache.layoutGlyph(charIndex, scale);
            // The scaled stroke is added once per character, so the width grows by stroke * scale
            // for each character.
            float lineHeight = (float)(cache.stroke * scale);

            total += lineHeight + advance;
        }

        return total;
    }

    public int getAdvancePx(int glyphIndex) {
        float t = getGlyphAdvance(glyphIndex);
        return ImageMath.ceilToInt(t);
    }

    public int getStringWidthPx(String s) {
        float w = getStringWidth(s);
        return  ImageMath.ceilToInt(w);
    }

    public float getTopOverhang() {
        float lead = getUnderline();
        float lineBottom = getLineBottom();

            float top = lead - lineBottom;
            return top;
    }

    public float getLineBottom() {
        float asc = getAscent();
        float dsc = getDescent();
        float bottom = asc + dsc;
        return bottom;
    }

    public final long getStringWidthFixed(String str) {
        float width = this.getStringWidth(str);
        float lineBottom = this.getLineBottom();
        return ByteOrderUtil.packFloats(width, lineBottom);
    }
}
