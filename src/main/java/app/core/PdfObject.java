/*
 * Base for objects written into a PDF, made either with their document or with their object
 * number; each subclass writes itself in writeObject.
 */
package app.core;

public abstract class PdfObject {
    public DocumentContext document;
    public int objectNumber;

    protected PdfObject(DocumentContext document) {
        this.document = document;
    }

    protected PdfObject(int objectNumber) {
        this.objectNumber = objectNumber;
    }

    public abstract void writeObject(PdfWriter writer);
}
