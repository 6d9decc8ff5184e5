/*
 * Builds new glyf, loca and optionally hmtx data from a font's glyphs. collectGlyphs closes a
 * glyph set over composite components. Either subset or subsetWithMetrics must then fill order,
 * the old index for each new slot, before build runs. build copies each slot's glyph and pads it
 * to the loca alignment. With renumbering it rewrites component references to new ids. It then
 * encodes loca.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Builds new 'glyf' and 'loca' tables holding only some glyphs. subset keeps every glyph at its
 * index and empties the others; subsetWithMetrics renumbers the glyphs, fixes composite glyph
 * references to match, and builds the matching 'hmtx' data.
 */
public final class GlyphSubsetBuilder extends GlyphDataReader {
    public byte[] glyfData;
    public byte[] locaData;
    public GlyphTable glyphs;
    public ByteBuffer2 metricsOutput;
    /**
     * The old glyph index of each new glyph, or -1 for an empty glyph.
     */
    public int[] order = new int[0];
    public IdTable<Integer> renumbering;
    public PdfWriter metrics;

    public GlyphSubsetBuilder(OpcodeReader reader, TableRecord loca, TableRecord glyf, short indexToLocFormat) {
        super(reader, loca, glyf, indexToLocFormat);
    }

    /**
     * The used glyphs with the glyphs their composites are built from, and glyph 0.
     */
    public IdTable<Integer> collectGlyphs(IdTable<Integer> usedGlyphs) {
        IdTable<Integer> collected = new IdTable<>();
        // The queue starts with glyph 0 so .notdef is always kept. Each glyph's components are
        // queued after the glyph itself.
        ArrayDeque<Integer> pending = new ArrayDeque<>();
        pending.add(0);
        for (int i = 0; i < usedGlyphs.size; i++) {
            pending.add(usedGlyphs.keyAt(i));
        }
        while (!pending.isEmpty()) {
            int glyph = pending.poll();
            // Skipping glyphs already seen lets a cycle of composite references end. An
            // out-of-range id is still recorded, but its data is empty, so it adds no components.
            if (collected.containsKey(glyph)) {
                continue;
            }
            collected.put(glyph, glyph);
            byte[] data = readGlyph(glyph);
            for (int offset : componentOffsets(data)) {
                pending.add((data[offset] & 0xFF) << 8 | data[offset + 1] & 0xFF);
            }
        }
        return collected;
    }

    public void subset(IdTable<Integer> glyphIds) {
        order = new int[glyphCount()];
        for (int i = 0; i < order.length; i++) {
            // readGlyph returns nothing for -1, so a dropped glyph keeps its slot with a
            // zero-length loca entry.
            order[i] = glyphIds.containsKey(i) ? i : -1;
        }
        renumbering = null;
        metrics = null;
    }

    public void subsetWithMetrics(PdfWriter metrics, IdTable<Integer> oldToNew) {
        // New ids must run from 0 to size - 1; a larger id falls outside order. A slot that no id
        // maps to stays -1 and becomes an empty glyph.
        order = new int[oldToNew.size];
        Arrays.fill(order, -1);
        for (int i = 0; i < oldToNew.size; i++) {
            order[oldToNew.valueAt(i)] = oldToNew.keyAt(i);
        }
        renumbering = oldToNew;
        this.metrics = metrics;
    }

    public void build() {
        ByteArrayOutputStream glyf = new ByteArrayOutputStream();
        IntList loca = new IntList(order.length + 1);
        IndexMap entries = new IndexMap(loca);
        metricsOutput = metrics == null ? null : new ByteBuffer2(4 * order.length);
        int alignment = indexToLocFormat == 0 ? 2 : 4;
        for (int newId = 0; newId < order.length; newId++) {
            // Each slot's start offset is recorded before its data is written. After the loop a
            // final end offset is added, so loca ends up with order.length + 1 entries.
            loca.add(glyf.size());
            byte[] data = readGlyph(order[newId]);
            if (renumbering != null) {
                for (int offset : componentOffsets(data)) {
                    Integer mapped = renumbering.get((data[offset] & 0xFF) << 8 | data[offset + 1] & 0xFF);
                    // A component whose old glyph has no new id is pointed at glyph 0.
                    int component = mapped == null ? 0 : mapped;
                    data[offset] = (byte) (component >> 8);
                    data[offset + 1] = (byte) component;
                }
            }
            glyf.write(data, 0, data.length);
            // Short loca stores offset / 2, so glyphs are padded to even lengths, or to multiples
            // of 4 for long loca. For example, a 7-byte glyph gets one zero byte.
            while (glyf.size() % alignment != 0) {
                glyf.write(0);
            }
            if (metrics != null) {
                Metric metric = order[newId] < 0 ? new Metric(0, (short) 0, 0) : metrics.getMetric(order[newId]);
                // One hmtx longHorMetric per glyph: the advance and the side bearing, each as 2
                // big-endian bytes. An empty slot gets zeros.
                metricsOutput.write(new byte[] {(byte) (metric.advance >> 8), (byte) metric.advance, (byte) (metric.sideBearing >> 8), (byte) metric.sideBearing}, 0, 4);
                entries.put(newId, new EnumeratorEntry(newId, metric.advance, metric.sideBearing, 0, 0));
            }
        }
        loca.add(glyf.size());
        glyfData = glyf.toByteArray();
        locaData = new byte[loca.size * alignment];
        for (int i = 0; i < loca.size; i++) {
            // For example, offset 300 in format 0 is stored as 150, in 2 bytes: 0x00 0x96.
            int value = indexToLocFormat == 0 ? loca.get(i) / 2 : loca.get(i);
            for (int j = 0; j < alignment; j++) {
                locaData[i * alignment + j] = (byte) (value >> 8 * (alignment - 1 - j));
            }
        }
        glyphs = new GlyphTable(order.length);
        glyphs.entries = entries;
    }

    /**
     * Where the glyph index of each component of a composite glyph is stored; none for a simple
     * glyph.
     */
    public static int[] componentOffsets(byte[] data) {
        IntList offsets = new IntList();
        // Fewer than 10 bytes, or a numberOfContours of 0 or more, means the glyph is not
        // composite.
        if (data.length < 10 || (short) ((data[0] & 0xFF) << 8 | data[1] & 0xFF) >= 0) {
            return offsets.toArray();
        }
        int position = 10;
        int flags;
        do {
            // Each component starts with 2 bytes of flags followed by its 2-byte glyph index. The
            // arguments take 4 bytes when bit 0x1 is set and 2 otherwise. A scale adds 2 bytes for
            // 0x8, 4 for 0x40 or 8 for 0x80. For example, flags 0x0021 advance position by 8, and
            // bit 0x20 continues the loop.
            flags = (data[position] & 0xFF) << 8 | data[position + 1] & 0xFF;
            offsets.add(position + 2);
            position += 4 + ((flags & 0x1) != 0 ? 4 : 2);
            position += (flags & 0x8) != 0 ? 2 : (flags & 0x40) != 0 ? 4 : (flags & 0x80) != 0 ? 8 : 0;
        } while ((flags & 0x20) != 0 && position + 4 <= data.length);
        return offsets.toArray();
    }
}
