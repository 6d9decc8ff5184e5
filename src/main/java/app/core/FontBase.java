/*
 * Base for PDF objects of a document: the constructor draws the next object number from the
 * DocumentContext, getRef turns it into an indirect reference such as "7 0 R", and getName defers
 * to the subclass's resource name.
 */
package app.core;

/**
 * A PDF object of a document; fontIndex is its object number.
 */
public abstract class FontBase {
    public Object document;
    public int fontIndex;

    public FontBase(DocumentContext document) {
        this.document = document;
        this.fontIndex = document.nextObjectId();
    }

    public String getName() {
        return getResourceName();
    }

    public String getRef() {
        return StringUtil.format("{0} 0 R", fontIndex);
    }

    public abstract String getResourceName();

    public abstract void writeTo(PdfWriter writer);

    public abstract void writeDescriptor(ContentContext context);
}
