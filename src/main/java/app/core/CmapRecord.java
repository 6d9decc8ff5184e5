/*
 * An immutable entry from a cmap's list of encoding records: platform, encoding, subtable format
 * and the subtable's offset.
 */
package app.core;

public final class CmapRecord {
    public final int platformId;
    public final int encodingId;
    public final int format;
    public final long offset;

    public CmapRecord(int platformId, int encodingId, int format, long offset) {
        this.platformId = platformId;
        this.encodingId = encodingId;
        this.format = format;
        this.offset = offset;
    }
}
