package app.core;

/**
 * Object reference kid: <</Type /OBJR /Obj name>>, where name is the annotation's written
 * reference.
 */
public final class AnnotationLink extends MarkedContent {
    public ObjectRef ref;
    public String name;

    public AnnotationLink(ObjectRef ref, String name) {
        this.ref = ref;
        this.name = name;
    }

    @Override
    public void begin(ContentContext context) {
    }

    @Override
    public void write(PdfWriter writer) {
        writer.write("<<");
        writer.writeEntry("/Type", "/OBJR");
        writer.writeEntry("/Obj", name);
        writer.write(">>");
    }
}
