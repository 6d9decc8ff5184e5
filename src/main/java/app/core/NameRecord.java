package app.core;

/**
 * A decoded record of an OpenType name table.
 */
public final class NameRecord {
    public int platformId;
    public int encodingId;
    public int languageId;
    public int nameId;
    public String value;
}
