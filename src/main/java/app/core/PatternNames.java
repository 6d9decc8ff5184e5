/*
 * A colour space named "/Pattern" with no components, whose fill operator, stroke operator and
 * entry strings are all empty.
 */
package app.core;

public final class PatternNames extends ColorSpace
{
    @Override
    public final String getFillOperator()
    {
        return "";
    }

    @Override
    public final String getStrokeOperator()
    {
        return "";
    }

    @Override
    public final String getName()
    {
        return "/Pattern";
    }

    @Override
    public final String toString(PaletteEntry entry)
    {
        return "";
    }

    @Override
    public final int getComponentCount()
    {
        return 0;
    }
}
