/*
 * Declares the callbacks a page writer gets: page begin, close and end, links, outlines,
 * transforms, brushes, buffers, image data, and paint settings.
 */
package app.core;

/**
 * Receives the pages of a laid-out document.
 */
public interface PageSink {
    void addLink(LinkNode node);

    void addOutline(OutlineNode node);

    void applyTransform(Entry entry);

    void beginPage(PageInfo info);

    void closePage(LayoutNode node);

    void endPage(PageInfo info);

    ContextPath getPaint();

    void writeBrush(Item item);

    void writeBuffer(LayoutNode node);

    void writeImageData(ItemSpec spec);
}
