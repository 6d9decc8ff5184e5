package app.core;

public final class IoUtils {
    private IoUtils() {
    }

    public static byte[] toByteArray(DataStream stream) {
        return stream.toByteArray();
    }

    /**
     * Writes a print ticket whose PageMediaSize is the page setup, packed as float bits (width in
     * the low 32 bits, height in the high 32 bits) in points. A job ticket (page false) also sets
     * the number of copies to 1.
     */
    public static void writePrintTicket(XmlDocumentWriter writer, long pageSetup, boolean page) {
        ((XmlOutput) writer.output).writeStandalone("\"yes\"");
        writer.startElement("psf:PrintTicket");
        writer.writeAttribute("xmlns:psf", "http://schemas.microsoft.com/windows/2003/08/printing/printschemaframework");
        writer.writeAttribute("xmlns:psk", "http://schemas.microsoft.com/windows/2003/08/printing/printschemakeywords");
        writer.writeAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        writer.writeAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        writer.writeAttribute("version", "1");
        if (!page) {
            writer.startElement("psf:ParameterInit");
            writer.writeAttribute("name", "psk:JobCopiesAllDocuments");
            writeValue(writer, 1);
            writer.endElement(false);
        }
        writer.startElement("psf:Feature");
        writer.writeAttribute("name", "psk:PageMediaSize");
        writer.startElement("psf:Option");
        writeSize(writer, "psk:MediaSizeWidth", Float.intBitsToFloat((int) pageSetup));
        writeSize(writer, "psk:MediaSizeHeight", CommonUtils.highWord(pageSetup));
        writer.endElement(false);
        writer.endElement(false);
        writer.close();
    }

    /**
     * A size in points as a ScoredProperty in microns.
     */
    public static void writeSize(XmlDocumentWriter writer, String name, float points) {
        writer.startElement("psf:ScoredProperty");
        writer.writeAttribute("name", name);
        writeValue(writer, Math.round(points * 25400 / 72));
        writer.endElement(false);
    }

    public static void writeValue(XmlDocumentWriter writer, int value) {
        writer.startElement("psf:Value");
        writer.writeAttribute("xsi:type", "xsd:integer");
        writer.writeText(Integer.toString(value));
        writer.endElement(false);
    }
}
