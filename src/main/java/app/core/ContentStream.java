/*
 * Extends the XML writer with helpers that format values for attributes and comments. Colours
 * become eight uppercase hex digits, and numbers go through DecimalSymbols.formatFloat. Text is
 * filtered down to characters that XML can hold. Comment text is rewritten so it cannot end the
 * comment early.
 */
package app.core;

/**
 * Writes XPS markup: attributes holding colors, numbers and transforms, and comments.
 */
public class ContentStream extends XmlWriter {
    public ContentStream(ByteStream target, boolean indent) {
        super(target, indent);
        output = new XmlOutput(this);
    }

    /**
     * The text without the characters XML cannot hold; null gives "".
     */
    public String toUnicodeString(String content) {
        if (content == null) {
            return "";
        }
        StringBuilder text = new StringBuilder(content.length());
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (c >= 0x20 && c != 0xFFFE && c != 0xFFFF || c == '\t' || c == '\n' || c == '\r') {
                text.append(c);
            }
        }
        return text.toString();
    }

    /**
     * "#AARRGGBB".
     */
    public void writeColorAttribute(String name, Color2 color) {
        // %08X prints the int as unsigned hex padded to eight digits, so BLACK gives "#FF000000"
        // and EMPTY gives "#00000000".
        writeAttribute(name, String.format("#%08X", color.argb));
    }

    public void writeNumberAttribute(String name, float value) {
        writeAttribute(name, DecimalSymbols.formatFloat(value));
    }

    /**
     * "m11,m12,m21,m22,dx,dy".
     */
    public void writeTransformAttribute(String name, Transform transform) {
        writeAttribute(name, StringUtil.format("{0},{1},{2},{3},{4},{5}", DecimalSymbols.formatFloat(transform.m11),
                DecimalSymbols.formatFloat(transform.m12), DecimalSymbols.formatFloat(transform.m21), DecimalSymbols.formatFloat(transform.m22),
                DecimalSymbols.formatFloat(transform.dx), DecimalSymbols.formatFloat(transform.dy)));
    }

    public void writeComment(String text) {
        closeStartTag();
        String body = text;
        // One pass is not enough for runs of three or more dashes. "---" becomes "- --" after the
        // first replace and "- - -" after the second.
        while (body.contains("--")) {
            body = body.replace("--", "- -");
        }
        // A trailing dash would join the closing "-->" to form "--", so a space is added before
        // it.
        if (body.endsWith("-")) {
            body += " ";
        }
        write("<!--" + body + "-->");
    }
}
