/*
 * Keeps the core properties in public fields. The strings start as null, while both dates start as
 * DateValue.EMPTY rather than null.
 */
package app.core;

/**
 * Built-in document properties written to docProps/core.xml.
 */
public class DocumentInfo {
    public String title;
    public String subject;
    public String author;
    public String keywords;
    public String comments;
    public String category;
    public String contentStatus;
    public DateValue created = DateValue.EMPTY;
    public DateValue modified = DateValue.EMPTY;
    public String lastModifiedBy;
    public String revision;
}
