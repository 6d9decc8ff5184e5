package app.core;

public interface EventReader extends XmlReader {
    /**
     * The text up to the end of the current element.
     */
    String getText2();
}
