package app.core;

/**
 * A link, written in PDF as a link annotation: internal targets are named destinations, others
 * URIs.
 */
public final class Hyperlink extends FontBase {
    public final String target;
    public final boolean internal;

    public Hyperlink(DocumentContext document, String target, boolean internal) {
        super(document);
        this.target = target;
        this.internal = internal;
    }

    @Override
    public String getResourceName() {
        return StringUtil.format("/Link{0}", fontIndex);
    }

    @Override
    public void writeTo(PdfWriter writer) {
        writer.write("<<");
        writer.writeEntry("/Type", "/Annot");
        writer.writeEntry("/Subtype", "/Link");
        if (internal) {
            writer.writeTextEntry("/Dest", target);
        } else {
            writer.write("/A <<");
            writer.writeEntry("/S", "/URI");
            writer.writeTextEntry("/URI", target);
            writer.write(">>");
        }
        writer.write(">>");
    }

    /**
     * A link has no objects of its own besides the annotation.
     */
    @Override
    public void writeDescriptor(ContentContext context) {
    }
}
