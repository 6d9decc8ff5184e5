/*
 * Text style reporting kind 6 that starts with empty text, the default DateValue as its color,
 * alignment 0, index -1 and scale 1.
 */
package svg;

import app.core.DateValue;

public final class TextStyle2 extends TextStyleBase
{
    public String text;
    public DateValue color;
    public boolean bold;
    public int alignment;
    public int index;
    public int scale;

    public TextStyle2()
    {
        super();
        this.text = "";
        this.color = DateValue.DEFAULT;
        this.alignment = 0;
        this.index = -1;
        this.scale = 1;
    }

    @Override
    public final int getKind()
    {
        return 6;
    }

}
