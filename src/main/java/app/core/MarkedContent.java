package app.core;

/**
 * An entry of a structure element's kids array.
 */
public abstract class MarkedContent {
    public abstract void begin(ContentContext context);

    public abstract void write(PdfWriter writer);
}
