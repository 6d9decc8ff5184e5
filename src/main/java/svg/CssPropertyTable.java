/*
 * Holds a fixed table of property names and a helper that writes an optional length and a number
 * to a PropertyWriter under property ids the caller supplies.
 */
package svg;

import app.core.ContentTypeMap;
import app.core.MathUtil;
import app.core.FieldCodec;

public final class CssPropertyTable {
    /**
     * Names are looked up by position through ContentTypeMap, so inserting or reordering entries
     * shifts the index of every later name.
     */
    public static final ContentTypeMap PROPERTY_NAMES = new ContentTypeMap(
            "break-before", "break-after", "align", "width", "rel-width",
            "writing-mode", "background-color", "may-break-between-rows",
            "keep-with-next", "page-number", "shadow", "border-model", "display",
            "min-row-height", "row-height", "keep-together",
            "use-optimal-row-height", "glyph-orientation-vertical",
            "vertical-align", "wrap-option", "border-line-width",
            "border-line-width-bottom", "border-line-width-left",
            "border-line-width-right", "border-line-width-top", "cell-protect",
            "decimal-places", "diagonal-bl-tr", "diagonal-bl-tr-widths",
            "diagonal-tl-br", "diagonal-tl-br-widths", "direction",
            "print-content", "repeat-content", "rotation-align", "rotation-angle",
            "shrink-to-fit", "text-align-source", "column-width",
            "rel-column-width", "use-optimal-column-width");

    // Writes the length value when present and the numeric value when it is not (near) zero.
    public static void writeLengthProperties(PropertyWriter writer,
            LengthValue bits, int bitsProp, double font,
            int fontProp) {
        // A null length skips its property entirely, so nothing is set for bitsProp.
        if (bits != null)
            writer.set(bitsProp, LengthValue.format(bits, 0.0, false));
        // Zero and any value MathUtil treats as near zero are omitted, so 0.0 writes nothing for
        // fontProp, while 12.0 is formatted with FieldCodec.formatPoints.
        if (!MathUtil.isNearZero(font))
            writer.set(fontProp, FieldCodec.formatPoints(font));
    }
}
