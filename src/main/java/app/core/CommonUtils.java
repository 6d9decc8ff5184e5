package app.core;

public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * The float held in the high 32 bits.
     */
    public static float highWord(long packed) {
        return Float.intBitsToFloat((int) (packed >>> 32));
    }

    /**
     * Writes "/[Content_Types].xml": a Default entry for relationship parts, and for each other part
     * a Default entry by extension (byExtension, the first type seen for an extension wins) or an
     * Override entry by name.
     */
    public static void writeContentTypes(XpsContext.XpsPackage pkg, boolean byExtension) {
        PackagePart typesPart = new PackagePart("/[Content_Types].xml", "");
        XmlDocumentWriter writer = new XmlDocumentWriter(typesPart.stream, false);
        writer.startElement("Types");
        writer.writeAttribute("xmlns", "http://schemas.openxmlformats.org/package/2006/content-types");
        writer.startElement("Default");
        writer.writeAttribute("Extension", "rels");
        writer.writeAttribute("ContentType", "application/vnd.openxmlformats-package.relationships+xml");
        writer.endElement(false);
        TableDirectory<String> defaults = new TableDirectory<>(false);
        defaults.put("rels", "application/vnd.openxmlformats-package.relationships+xml");
        for (PackageElement part : pkg.content.parts.values()) {
            String extension = part.getExtension();
            if (!byExtension) {
                writer.startElement("Override");
                writer.writeAttribute("PartName", part.name);
                writer.writeAttribute("ContentType", part.contentType);
                writer.endElement(false);
            } else if (defaults.get(extension) == null) {
                defaults.put(extension, part.contentType);
                writer.startElement("Default");
                writer.writeAttribute("Extension", extension);
                writer.writeAttribute("ContentType", part.contentType);
                writer.endElement(false);
            }
        }
        writer.close();
        pkg.content.parts.put(typesPart.name, typesPart);
    }
}
