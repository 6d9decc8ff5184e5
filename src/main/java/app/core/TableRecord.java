package app.core;

/**
 * An entry of a font's table directory.
 */
public class TableRecord {
    public String tag;
    public int checksum;
    public long offset;
    public long length;
}
