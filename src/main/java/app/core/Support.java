/*
 * Writes the core properties XML part. It first writes a standalone declaration, then the
 * cp:coreProperties root with four namespace declarations. It then writes one element for each
 * text property that has text, followed by the created and modified dates. writeDate is shared by
 * both date entries, and addTo only appends to a list.
 */
package app.core;

import java.util.ArrayList;

public final class Support {
    private Support() {
    }

    public static void addTo(ArrayList<String> list, String item) {
        list.add(item);
    }

    /**
     * Writes the core properties part. Empty strings and unset dates (year 1 or less) are left out.
     */
    public static void writeCoreProperties(XmlDocumentWriter writer, String title, String subject, String creator, String keywords,
            String description, String category, String contentStatus, DateValue created, DateValue modified, String lastModifiedBy,
            String revision, String identifier, String language, String version) {
        ((XmlOutput) writer.output).writeStandalone("\"yes\"");
        writer.startElement("cp:coreProperties");
        writer.writeAttribute("xmlns:cp", "http://schemas.openxmlformats.org/package/2006/metadata/core-properties");
        writer.writeAttribute("xmlns:dc", "http://purl.org/dc/elements/1.1/");
        writer.writeAttribute("xmlns:dcterms", "http://purl.org/dc/terms/");
        writer.writeAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        // names and values are parallel arrays, so entry i of one must pair with entry i of the
        // other. Elements come out in this order, not in parameter order: for example, index 7
        // pairs cp:lastModifiedBy with lastModifiedBy, after contentStatus. Adding a property
        // means inserting into both arrays at the same position.
        String[] names = {"dc:title", "dc:subject", "dc:creator", "cp:keywords", "dc:description", "cp:category", "cp:contentStatus",
            "cp:lastModifiedBy", "cp:revision", "dc:identifier", "dc:language", "cp:version"};
        String[] values = {title, subject, creator, keywords, description, category, contentStatus, lastModifiedBy, revision, identifier,
            language, version};
        for (int i = 0; i < names.length; i++) {
            // Values that hasText rejects produce no element at all, not an empty one.
            if (TextUtils2.hasText(values[i])) {
                writer.writeElement(names[i], values[i]);
            }
        }
        writeDate(writer, "dcterms:created", created);
        writeDate(writer, "dcterms:modified", modified);
        // close ends the part, so both writeDate calls have to come before it.
        writer.close();
    }

    public static void writeDate(XmlDocumentWriter writer, String name, DateValue date) {
        // A null date, or one whose year is 1 or less, counts as unset and writes nothing.
        if (date != null && date.getYear() > 1) {
            writer.startElement(name);
            writer.writeAttribute("xsi:type", "dcterms:W3CDTF");
            // The date is converted to universal time before formatting, so the literal Z suffix
            // matches the value written.
            writer.writeText(date.toUniversal().format("yyyy-MM-dd'T'HH:mm:ss'Z'"));
            writer.endElement(false);
        }
    }
}
