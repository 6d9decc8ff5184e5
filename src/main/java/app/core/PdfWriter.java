package app.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import svg.FcLcbPair;

/**
 * Writes PDF syntax into output, and doubles as a table: a keyed store (image cache, keyword
 * codes), a metrics table (hmtx/vmtx: entries holds Metric[] and data the extra side bearings),
 * a COLR table (entries holds IntTriple[] base glyphs, data FcLcbPair[] layers) or a CFF charset
 * (entries holds the glyph names, data the raw bytes).
 */
public final class PdfWriter {
    public final StringBuilder output = new StringBuilder();
    public Object store;
    public Object entries;
    public Object data;
    public Object certificate;

    public PdfWriter(int capacity) {
        this.store = new KeyedStore(capacity);
    }

    public PdfWriter(OpcodeReader reader) {
        reader.readUShort();
        IntTriple[] baseGlyphs = new IntTriple[reader.readUShort() & 0xFFFF];
        reader.readInt();
        reader.readInt();
        FcLcbPair[] layers = new FcLcbPair[reader.readUShort() & 0xFFFF];
        for (int i = 0; i < baseGlyphs.length; i++)
            baseGlyphs[i] = new IntTriple(reader.readUShort() & 0xFFFF, reader.readUShort() & 0xFFFF, reader.readUShort() & 0xFFFF, 1);
        for (int i = 0; i < layers.length; i++) {
            layers[i] = new FcLcbPair(0, null);
            layers[i].glyphId = reader.readUShort() & 0xFFFF;
            layers[i].paletteIndex = reader.readUShort() & 0xFFFF;
        }
        this.entries = baseGlyphs;
        this.data = layers;
    }

    /**
     * Reads metricCount full metrics, then one side bearing for each remaining glyph.
     */
    public PdfWriter(OpcodeReader reader, int metricCount, int glyphCount, int flags) {
        Metric[] metrics = new Metric[metricCount];
        for (int i = 0; i < metricCount; i++)
            metrics[i] = new Metric(reader.readUShort() & 0xFFFF, reader.readShort(), flags);
        short[] bearings = new short[Math.max(0, glyphCount - metricCount)];
        for (int i = 0; i < bearings.length; i++)
            bearings[i] = reader.readShort();
        this.entries = metrics;
        this.data = bearings;
    }

    /**
     * Glyphs past the last full metric share its advance.
     */
    public Metric getMetric(int glyphIndex) {
        Metric[] metrics = (Metric[]) entries;
        if (glyphIndex < metrics.length)
            return metrics[glyphIndex];
        return new Metric(metrics[metrics.length - 1].advance, ((short[]) data)[glyphIndex - metrics.length], 0);
    }

    public int getAdvanceWidth(int glyphIndex) {
        return getMetric(glyphIndex).advance;
    }

    public EnumeratorEntry getHorizontalMetric(int glyphIndex) {
        Metric metric = getMetric(glyphIndex);
        return new EnumeratorEntry(glyphIndex, metric.advance, metric.sideBearing, metric.advance, metric.sideBearing);
    }

    /**
     * Reads a CFF charset of format 1 (8-bit range counts) or 2 (16-bit) into the charset's glyph
     * names and returns its size in bytes.
     */
    public static int readRangeCharset(CffReader reader, int glyphCount, boolean format1, PdfWriter charset) {
        OpcodeReader input = reader.input;
        int size = 1;
        for (int glyphIndex = 1; glyphIndex < glyphCount;) {
            int first = input.readUShort() & 0xFFFF;
            int left = format1 ? input.readByte() & 0xFF : input.readUShort() & 0xFFFF;
            for (int i = 0; i <= left && glyphIndex < glyphCount; i++)
                ((IdTable<Integer>) charset.entries).append(glyphIndex++, first + i);
            size += format1 ? 3 : 4;
        }
        return size;
    }

    /**
     * The glyph's contours as closed polygons of their points.
     */
    public static ClipPath buildGlyphPath(ErrorReporter glyph, boolean close) {
        ClipPath path = new ClipPath();
        ArrayList<Long> contour = new ArrayList<>();
        for (GlyphPoint point : glyph.outline.points) {
            contour.add(FloatMath.pack(point.x, point.y));
            if (point.endsContour) {
                long[] points = new long[contour.size()];
                for (int i = 0; i < points.length; i++)
                    points[i] = contour.get(i);
                path.figures.add(close ? ClipPath.close(points) : points);
                contour.clear();
            }
        }
        return path;
    }

    public Object keyOf(byte[] content, HashContext shape) {
        return Arrays.asList(ByteBuffer.wrap(content), shape);
    }

    public void add(Object certificate) {
        this.certificate = certificate;
    }

    public void put(String key, int value) {
        ((KeyedStore) store).put(key, value);
    }

    public int size() {
        return ((KeyedStore) store).size();
    }

    public Object valueAt(int index) {
        return new ArrayList<>(((KeyedStore) store).values()).get(index);
    }

    /**
     * Up to three decimals without trailing zeros, never in exponent form.
     */
    public static String formatNumber(float value) {
        String text = String.format(Locale.ROOT, "%.3f", value);
        text = StringUtil.trimEnd(StringUtil.trimEnd(text, '0'), '.');
        return text.equals("-0") ? "0" : text;
    }

    public void write(String text) {
        output.append(text);
    }

    public void writeLine(String text) {
        output.append(text).append('\n');
    }

    public void writeNumber(float value) {
        write(formatNumber(value));
    }

    public void writeFormat(String pattern, String first, String second) {
        write(StringUtil.format(pattern, first, second));
    }

    public void writeFormatSingle(String pattern, String value) {
        write(StringUtil.format(pattern, value));
    }

    public void writeEntry(String key, String value) {
        writeLine(key + " " + value);
    }

    public void writeIntEntry(String key, int value) {
        writeEntry(key, Integer.toString(value));
    }

    /**
     * A value starting with '/' is a name: characters outside '!'..'~' and delimiters after the
     * slash are written as #xx.
     */
    public void writeNameEntry(String key, String value) {
        if (!value.startsWith("/")) {
            writeEntry(key, value);
            return;
        }
        StringBuilder name = new StringBuilder("/");
        for (char c : value.substring(1).toCharArray()) {
            if (c < '!' || c > '~' || "()<>[]{}/%#".indexOf(c) >= 0)
                name.append(String.format("#%02X", c & 0xFF));
            else
                name.append(c);
        }
        writeEntry(key, name.toString());
    }

    public void writeTextEntry(String key, String text) {
        writeEntry(key, "(" + text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ")");
    }
}
