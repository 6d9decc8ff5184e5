package app.core;

/**
 * One part of a zip package: its name (with a leading slash), content type, time and data.
 */
public class PackageElement {
    public String name;
    public String contentType;
    public DateValue modified;
    public ByteStream stream;

    public PackageElement(String name, String contentType) {
        this.name = name;
        this.contentType = contentType;
    }

    /**
     * The text after the last dot of the last name segment, or "" when it has none.
     */
    public String getExtension() {
        int dot = name.lastIndexOf('.');
        return dot > name.lastIndexOf('/') ? name.substring(dot + 1) : "";
    }
}
