package app.core;

/**
 * The content stream being written when marked content begins.
 */
public class ContentContext {
    public PdfWriter writer;
}
