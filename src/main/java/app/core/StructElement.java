package app.core;

/**
 * A structure tree element of the given type ("/P", "/Table" ...); text is its title, or null.
 */
public class StructElement extends ContainerElement {
    public DocumentContext context;
    public String type;
    public String text;
    public ContainerElement parent;
    public String noteId;
    public int objectId;

    public StructElement(DocumentContext context, String type, String text) {
        this.context = context;
        this.type = type;
        this.text = text;
        this.objectId = context.nextObjectId();
    }

    public String getReference() {
        return StringUtil.format("{0} 0 R", objectId);
    }
}
