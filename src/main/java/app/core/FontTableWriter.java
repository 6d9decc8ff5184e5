/*
 * Lets callers fill FontBuilder's table map by tag and set the sfnt version before build assembles
 * the file.
 */
package app.core;

public final class FontTableWriter extends FontBuilder {
    public void addTable(String tag, byte[] data) {
        tables.put(tag, data);
    }

    public void setSfntVersion(int sfntVersion) {
        this.sfntVersion = sfntVersion;
    }
}
