/*
 * Declares the callbacks through which an implementation receives a document's structure. Because
 * start and end calls come in pairs, an implementation can track open elements with a stack. Some
 * start calls carry a tag object with data. The document, annotation, table row, list, label,
 * table of contents, text box and note calls carry nothing. addMarkedContent is a single call with
 * no end partner.
 */
package app.core;

/**
 * Receives the logical structure of a document as paired start and end calls.
 */
public abstract class TagVisitor {
    /**
     * Set once by the constructor; this class never reads it, so its meaning is left to
     * subclasses.
     */
    public final int mode;

    public TagVisitor(int mode) {
        this.mode = mode;
    }

    public abstract void startDocument();

    public abstract void endDocument();

    public abstract void startParagraph(NumberedTag tag);

    public abstract void endParagraph();

    public abstract void startText(TextTag tag);

    public abstract void endText();

    public abstract void startLink(LinkTag tag);

    public abstract void endLink();

    /**
     * A separate pair from startAnnotation below, which carries no tag, so implementations must
     * handle both pairs.
     */
    public abstract void startAnnot(AnnotTag tag);

    public abstract void endAnnot();

    public abstract void startAnnotation();

    public abstract void endAnnotation();

    public abstract void startFigure(FigureTag tag);

    public abstract void endFigure();

    public abstract void startImage(ImageTag tag);

    public abstract void endImage();

    public abstract void startObject(ObjectTag tag);

    public abstract void endObject();

    /**
     * Rows arrive through startTableRow, which, unlike this call, carries no tag.
     */
    public abstract void startTable(TableTag tag);

    public abstract void endTable();

    public abstract void startTableRow();

    public abstract void endTableRow();

    public abstract void startListItem();

    public abstract void endListItem();

    public abstract void startLabel();

    public abstract void endLabel();

    public abstract void startListBody();

    public abstract void endListBody();

    public abstract void startToc();

    public abstract void endToc();

    public abstract void startTocItem();

    public abstract void endTocItem();

    public abstract void startTextbox();

    public abstract void endTextbox();

    public abstract void startFootnote();

    public abstract void endFootnote();

    public abstract void startEndnote();

    public abstract void endEndnote();

    /**
     * Not paired: there is no matching end call, unlike the callbacks above.
     */
    public abstract void addMarkedContent(MarkedContentTag tag);
}
