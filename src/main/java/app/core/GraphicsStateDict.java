/*
 * Base for a named PDF graphics-state resource. writeObject emits a dictionary typed /ExtGState
 * and lets subclasses supply its entries through writeParams; addResources is left for subclasses
 * to implement.
 */
package app.core;

public abstract class GraphicsStateDict extends PdfObject implements NamedResource
{
    public GraphicsStateDict(DocumentContext document, String name)
    {
        super(document);

        this.name = name;
    }

    @Override public final String getName()
    {
        return name;
    }

    @Override public final void writeObject(PdfWriter writer)
    {
        writer.write("<<");
        writer.writeNameEntry("/Type", "/ExtGState");
        // writeParams runs inside the open dictionary, so its output lands between the /Type entry
        // and the closing >>.
        writeParams(writer);
        writer.write(">>");
    }

    public abstract void writeParams(PdfWriter writer);

    public abstract void addResources(ResourceDictionary resourcesDict);

    //region data
    public String name;
    //endregion
}
