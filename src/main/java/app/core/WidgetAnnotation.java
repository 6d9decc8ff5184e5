/*
 * Base for PDF form-field widget annotations. writeObject emits the annotation dictionary: page
 * reference, a field type name taken from fieldType(), and /F fixed at 4. It then writes a
 * rectangle in bottom-up page coordinates, the field flags and the field name. Subclass entries
 * come last through writeExtra.
 */
package app.core;

public abstract class WidgetAnnotation extends PdfObject
{
    protected WidgetAnnotation() { super(0); }
    public abstract int fieldType();

    public abstract void writeExtra(PdfWriter writer);

    public int visibilityFlags()
    {
        // Adds bit value 1 to /Ff when the field is visible and nothing when hidden; subclasses
        // may override it.
        return hidden ? 0 : 1;
    }

    @Override public final void writeObject(PdfWriter writer)
    {
        writer.write("<<");
        writer.writeNameEntry("/Type", "/Annot");
        writer.writeNameEntry("/Subtype", "/Widget");
        writer.writeNameEntry("/P", page.getReference());

        // Only field types 0 to 3 map to names; any other value throws IllegalArgumentException.
        writer.writeNameEntry("/FT", switch (fieldType())
        {
            case 0 -> "/Btn";
            case 1 -> "/Tx";
            case 2 -> "/Ch";
            case 3 -> "/Sig";
            default -> throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        });

        writer.writeIntEntry("/F", 4);

        final float left = rect.x;
        // The vertical edge is flipped against the page height: if rect.getBottom() is 700 on an
        // 800-high page, the lower edge written is 100 and the upper edge is 100 + height.
        final float bottom = this.page.height - rect.getBottom();
        final float width = rect.width;
        final float height = rect.height;

        writer.write("/Rect");
        writer.write(" ");
        writer.write("[");
        writer.writeNumber(left);
        writer.write(" ");
        writer.writeNumber(bottom);
        writer.write(" ");
        writer.writeNumber(left + width);
        writer.write(" ");
        writer.writeNumber(bottom + height);
        writer.write("]");

        // Visibility bits are ORed with the stored flags for this write only; the stored flags are not changed.
        final int fieldFlags = flags | visibilityFlags();

        // /Ff is omitted entirely when the combined flags are 0, for example when a hidden field
        // has no stored flags.
        if (fieldFlags != 0) writer.writeIntEntry("/Ff", fieldFlags);

        writer.writeTextEntry("/T", this.fieldName);

        // Subclass entries are written before the closing >>, after all the common keys.
        writeExtra(writer);

        writer.write(">>");
    }

    //region data

    public Rect2 rect;
    public PdfPage page;
    public int flags;
    public boolean hidden;

    public String fieldName;

    //endregion
}
