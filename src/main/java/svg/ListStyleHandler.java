/*
 * Turns a list element's type attribute into style properties. display and text-align are always
 * added, then one list-style-type for a numbering type and another for a bullet type.
 */
package svg;

import app.core.ContentTypeMap;
import app.core.StringUtil;

public final class ListStyleHandler extends StyleHandler
{
    public static final ContentTypeMap TYPES = new ContentTypeMap("1", "a", "A", "i", "I", "disc", "circle", "square");

    @Override
    public final void applyListStyle(AttrSource source, StyleList list)
    {
        list.add(new StyleProperty("display", Property.LIST_DISPLAY, (byte) 0));
        list.add(new StyleProperty("text-align", Property.LIST_ALIGN, (byte) 0));

        Property prop1 = null;
        // A missing type attribute reads as the empty string.
        String format = source.getAttribute("type", "");
        ContentTypeMap types = TYPES;

        // The raw value is matched first, so case separates a from A and i from I; only indices 0
        // to 4 count in this lookup.
        switch (types.indexOf(format))
        {
            case 0:

                prop1 = Property.DECIMAL;
                break;

            case 1:
                prop1 = Property.LOWER_ALPHA;
                break;

            case 2:
                prop1 = Property.UPPER_ALPHA;
                break;

            case 3:
                prop1 = Property.LOWER_ROMAN;
                break;

            case 4:
                prop1 = Property.UPPER_ROMAN;
                break;
        }

        if (prop1 != null)
        {
            list.add(new StyleProperty("list-style-type", prop1, (byte) 0));
        }

        Property prop2 = null;
        // The second lookup runs on the normalized value, and only disc, circle and square,
        // indices 5 to 7, count there.
        format = StringUtil.normalize(format);

        switch (types.indexOf(format))
        {
            case 5:
                prop2 = Property.DISC;
                break;
            case 6:
                prop2 = Property.CIRCLE;
                break;
            case 7:
                prop2 = Property.SQUARE;
                break;
        }

        if (prop2 != null)
        {
            list.add(new StyleProperty("list-style-type", prop2, (byte) 0));
        }
    }
}
