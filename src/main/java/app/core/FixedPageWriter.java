/*
 * Every method except beginPage forwards to a DataIndex built over the same XmlPartWriter, so page
 * header, paths, geometry, glyphs and named link targets go into one part; beginPage writes to the
 * XmlPartWriter directly to open a Canvas.
 */
package app.core;

/**
 * Writes one FixedPage through a DataIndex page writer.
 */
public final class FixedPageWriter {
    public final XmlPartWriter writer;
    public final DataIndex page;

    public FixedPageWriter(XpsExportContext context, XmlPartWriter writer) {
        this.writer = writer;
        page = new DataIndex(context, writer);
    }

    public void start(int pageNumber, float width, float height) {
        page.writePageHeader(pageNumber, width, height);
    }

    /**
     * Opens a Canvas for the page content; endPage of the XpsWriter closes it.
     */
    public void beginPage(PageInfo info) {
        writer.writeStartElement("Canvas");
        // RenderTransform is written only when both info and its transform are non-null; otherwise
        // the Canvas has no transform.
        if (info != null && info.transform != null) {
            writer.writeTransformAttribute("RenderTransform", info.transform);
        }
    }

    public void addLinkTarget(String name, long location) {
        page.writeNamedPath(name, location);
    }

    public void writePath(Entry entry) {
        page.writePath(entry);
    }

    public void writeBrush(Item item) {
        page.writePathGeometry(item);
    }

    public void writeImageData(ItemSpec spec) {
        page.writeGlyphs(spec);
    }

    /**
     * finish calls endText on the page.
     */
    public void finish() {
        page.endText();
    }
}
