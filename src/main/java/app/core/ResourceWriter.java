/*
 * Keeps three IdRegistry instances, one each for gradients, patterns and images, all tied to the
 * owning exporter, and writes elements through the XmlWriter it shares with that exporter. The
 * write methods only emit markup. Callers choose where it lands, so each call must come while the
 * writer is inside the element that should contain it.
 */
package app.core;

/**
 * Registers the paints an SVG document uses and writes them into its defs.
 */
public final class ResourceWriter {
    public SvgExporterBase owner;
    public XmlWriter writer;
    public IdRegistry<PathCurve> gradients;
    public IdRegistry<PathCurve> patterns;
    public IdRegistry<PathCurve> images;

    public ResourceWriter(SvgExporterBase owner, XmlWriter writer) {
        this.owner = owner;
        this.writer = writer;
        this.gradients = new IdRegistry<>(owner, 3);
        this.patterns = new IdRegistry<>(owner, 2);
        this.images = new IdRegistry<>(owner, 5);
    }

    /**
     * Emits one stop element with no children; the offset goes through FieldCodec.formatNumber and
     * the colour through MiscMath.colorToString.
     */
    public void writeStop(Color2 color, float offset) {
        writer.startElement("stop");
        writer.attribute("offset", FieldCodec.formatNumber(offset, true));
        writer.attribute("stop-color", MiscMath.colorToString(color));
        writer.endElement(false);
    }

    /**
     * Writes a pattern tiling the image at its pixel size; a null mime type means PNG.
     */
    public void writeImagePattern(byte[] data, String mimeType, String id) {
        // Only the decoded pixel size is used; giving pattern and image the same width and height
        // makes each tile hold one unscaled copy.
        ImageEntry.Size size = new ImageEntry(id, data, owner).size;
        writer.startElement("pattern");
        writer.attribute("id", id);
        writer.attribute("patternUnits", "userSpaceOnUse");
        writer.attribute("width", Integer.toString(size.width));
        writer.attribute("height", Integer.toString(size.height));
        writer.startElement("image");
        writer.attribute("width", Integer.toString(size.width));
        writer.attribute("height", Integer.toString(size.height));
        // The bytes are embedded as a base64 data URI, so a null mime type gives
        // data:image/png;base64, followed by the encoded data.
        writer.attribute("xlink:href", StringUtil.format("data:{0};base64,{1}", mimeType == null ? "image/png" : mimeType, CharUtils.toBase64(data)));
        writer.endElement(false);
        // Closes image first, then pattern, in nesting order.
        writer.endElement(false);
    }
}
