/*
 * Handles tokens with tag 122: accept claims only those, readValue stores an integer key, and
 * applyText stores the read text under that key in the context strings. readValue must therefore
 * run first, or key 0 is used.
 */
package svg;

public final class TextElementHandler extends ElementHandler
{
    public int tagValue;

    public TextElementHandler(TextContext ctx)
    {
        super(ctx, 0);
    }

    @Override
    public final ElementHandler accept(TokenHint hint)
    {
        return hint.tag != 122 ? null : this;
    }

    @Override
    public final void applyText(Reader reader)
    {
        Token current = this.current();

        if (current.tag != 122)
        {
            return;
        }

        String value = reader.readText();
        TextContext context = this.context;
        context.strings.setString(this.tagValue, value, false);
    }

    @Override
    public final void readValue(Reader reader)
    {
        if (current().tag != 122)
        {
            return;
        }

        this.tagValue = reader.readInt();
    }
}
