package app.core;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Writes XML as UTF-8 into a stream. The declaration, with standalone when set, is written
 * before the first element. An element's start tag stays open until content or the end of the
 * element follows, so an empty element can be closed with "/>". The declaration, output and
 * stream fields hold the declaration writers of the formats that use them.
 */
public class XmlWriter {
    public ByteStream target;
    public boolean indent;
    public Object declaration;
    public Object output;
    public Object stream;
    public ArrayList<String> open = new ArrayList<>();
    public boolean startTagOpen;
    public boolean started;
    public String standalone;

    public XmlWriter(ByteStream target, boolean indent) {
        this.target = target;
        this.indent = indent;
        this.declaration = new XmlDeclaration(this);
    }

    public void write(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        target.write(bytes, 0, bytes.length);
    }

    public static String escape(String text, boolean attribute) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '&')
                out.append("&amp;");
            else if (c == '<')
                out.append("&lt;");
            else if (c == '>')
                out.append("&gt;");
            else if (c == '"' && attribute)
                out.append("&quot;");
            else
                out.append(c);
        }
        return out.toString();
    }

    public void closeStartTag() {
        if (startTagOpen) {
            write(">");
            startTagOpen = false;
        }
    }

    public void startElement(String name) {
        if (!started) {
            started = true;
            write("<?xml version=\"1.0\" encoding=\"UTF-8\"" + (standalone == null ? "" : " standalone=" + standalone) + "?>");
        }
        closeStartTag();
        if (indent)
            write("\n" + "  ".repeat(open.size()));
        write("<" + name);
        open.add(name);
        startTagOpen = true;
    }

    public void attribute(String name, String value) {
        if (value != null)
            write(" " + name + "=\"" + escape(value, true) + "\"");
    }

    /**
     * full writes an end tag even for an element without content.
     */
    public void endElement(boolean full) {
        String name = open.remove(open.size() - 1);
        if (startTagOpen && !full) {
            write("/>");
            startTagOpen = false;
        } else {
            closeStartTag();
            write("</" + name + ">");
        }
    }

    public void writeText(String text) {
        closeStartTag();
        write(escape(text, false));
    }

    public void writeStartElement(String name) {
        startElement(name);
    }

    public void writeAttribute(String name, String value) {
        attribute(name, value);
    }

    public void writeEndElement(boolean full) {
        endElement(full);
    }

    public void writeValue(String text) {
        writeText(text);
    }

    public void writeElement(String name, String text) {
        startElement(name);
        if (text != null)
            writeText(text);
        endElement(false);
    }

    public void writeDateElement(String name, Object date) {
        writeElement(name, String.valueOf(date));
    }

    public void writeEndDocument() {
        while (!open.isEmpty())
            endElement(false);
    }

    public void close() {
        writeEndDocument();
        target.flush();
    }
}
