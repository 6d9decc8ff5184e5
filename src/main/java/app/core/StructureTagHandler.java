/*
 * Builds a structure tree from tag-visitor callbacks by keeping a stack of open containers. Each
 * start callback creates an element, adds a reference to it as a kid of the container on top of
 * the stack, and pushes it. The matching end callback pops it, so starts and ends must arrive
 * paired and nested. Marked-content callbacks add leaf references without pushing. Link,
 * annotation and note callbacks also record cross-links in the context's structure info or in the
 * id table. The stack must already hold a non-null container before startDocument, because that
 * call goes through addElement too.
 */
package app.core;

import java.util.Objects;
import svg.IdAllocator;

public final class StructureTagHandler extends TagVisitor
{
    public StructTree structTree;
    public DocumentContext context;
    /**
     * The container on top is the parent of every new element and reference.
     */
    public TagStack<ContainerElement> stack = new TagStack<>();
    /**
     * Supplies consecutive note ids shared by footnotes and endnotes, and maps each id to its
     * element's reference.
     */
    public IdAllocator idAllocator = new IdAllocator(2, null);

    public StructureTagHandler(DocumentContext context)
    {
        super(0);
        this.context = context;
    }

    @Override
    public final void startDocument() {
        StructElement element = new StructElement(this.context, "/Document", "");
        this.addElement(element);
    }

    @Override
    public final void endDocument()
    {
        this.stack.pop();
    }

    @Override
    public final void endLink()
    {
        this.stack.pop();
    }

    @Override
    public final void startTocItem() {
        StructElement element = new StructElement(this.context, "/TOCI", "");
        this.addElement(element);
    }

    @Override
    public final void endTocItem()
    {
        this.stack.pop();
    }

    @Override
    public final void startToc() {
        StructElement element = new StructElement(this.context, "/TOC", "");
        this.addElement(element);
    }

    @Override
    public final void endToc()
    {
        this.stack.pop();
    }

    @Override
    public final void endFigure()
    {
        this.stack.pop();
    }

    @Override
    public final void endAnnot()
    {
        this.stack.pop();
    }

    @Override
    public final void startTextbox()
    {
        StructElement element = new StructElement(this.context, "/Textbox", "");
        this.addElement(element);
    }

    @Override
    public final void endTextbox()
    {
        this.stack.pop();
    }

    @Override
    public final void startAnnotation()
    {
        StructElement element = new StructElement(this.context, "/Annotation", "");
        this.addElement(element);
    }

    @Override
    public final void endAnnotation()
    {
        this.stack.pop();
    }

    @Override
    public final void startEndnote()
    {
        this.addNoteTag("/Endnote");
    }

    @Override
    public final void endEndnote()
    {
        this.stack.pop();
    }

    @Override
    public final void startObject(ObjectTag tag)
    {
        ObjectElement element = new ObjectElement(this.context, tag);
        this.addElement(element);
    }

    @Override
    public final void startTable(TableTag tag)
    {
        String text = tag.text;
        StructElement element = new StructElement(this.context, "/Table", text);
        this.addElement(element);
    }

    @Override
    public final void startImage(ImageTag tag)
    {
        ImageElement element = new ImageElement(this.context, tag.image);
        this.addElement(element);
    }

    @Override
    public final void startParagraph(NumberedTag tag)
    {
        int level = tag.number;
        String type;
        // Levels from six on are written as plain paragraphs, the others as /H1../H6
        if (level >= 6)
        {
            type = "/P";
        }
        else
        {
            // Levels are zero-based: level 0 gives "/H1" and level 2 gives "/H3", formatted from
            // the pair {"/H", level + 1}.
            Object[] args = new Object[] {"/H", Integer.valueOf(level + 1)};

            type = CharsetJNI.format("{0}{1}", args);
        }

        // Headings and paragraphs go through addTag, so they push like other elements and
        // endParagraph pops them.
        this.addTag(type, "");
    }

    @Override
    public final void startText(TextTag tag)
    {
        TextElement element = new TextElement(this.context, tag.text);
        this.addElement(element);
    }

    @Override
    public final void startLink(LinkTag tag)
    {
        String text = tag.text;
        StructElement element = new StructElement(this.context, "/Link", text);
        this.addElement(element);
        this.bindTarget(element, tag);
    }

    @Override
    public final void startFigure(FigureTag tag)
    {
        String type;
        // Kind 1 becomes a formula and every other kind, including 0, becomes a figure; both carry
        // the tag's alternate text and bounds.
        if (tag.kind == 1)
        {
            type = "/Formula";
        }
        else
        {
            type = "/Figure";
        }

        ObjectElement element = new ObjectElement(this.context, type, tag.altText, tag.bounds);

        this.addElement(element);
    }

    @Override
    public final void addMarkedContent(MarkedContentTag tag)
    {
        StructureInfo info = this.context.structureInfo;
        int contentId = tag.contentId;
        ObjectMap contents = (ObjectMap)info.markedContents;
        MarkedContentInfo content = (MarkedContentInfo)contents.get(contentId);
        // A tag whose content id has no entry in the context's marked-content map is dropped
        // without error.
        if (content == null)
        {
            return;
        }
        else
        {
            // The reference is a leaf: it is added to the current container's kids but never
            // pushed, so no end callback follows it.
            ContainerElement parent = this.stack.peek();
            int mcid = content.mcid;
            String page = content.page;
            MarkedContentRef ref = new MarkedContentRef(mcid, page);
            MiscMath.addAndGetIndex(parent.kids, ref);
            // The back-link lets the content entry know which element owns it.
            content.parent = parent;
        }
    }

    @Override
    public final void startAnnot(AnnotTag tag)
    {
        // Unlike the other elements, this one gets null text rather than an empty string.
        StructElement element = new StructElement(this.context, "/Annot", null);
        this.addElement(element);
        this.bindTarget(element, tag);
    }

    public final StructElement addTag(String type, String text)
    {
        StructElement element = new StructElement(this.context, type, text);
        this.addElement(element);
        return element;
    }

    public final void addElement(StructElement element)
    {
        ContainerElement parent = this.stack.peek();
        // Fails with a NullPointerException when there is no open container, before the element is
        // changed.
        Objects.requireNonNull(parent);
        element.parent = parent;
        // The parent receives a reference wrapper, while the element keeps a direct link to its
        // parent.
        ElementReference reference = new ElementReference(element);
        MiscMath.addAndGetIndex(parent.kids, reference);
        // Pushing last makes the new element the parent of everything that follows until its end
        // callback pops it.
        this.stack.push(element);
    }

    public final void addNoteTag(String type)
    {
        StructElement element = new StructElement(this.context, type, "");
        this.addElement(element);
        IdAllocator allocator = this.idAllocator;
        // Takes the current counter value and then advances it, so two notes in a row get ids n
        // and n + 1.
        int id = allocator.next;
        ++allocator.next;
        IdTable table = (IdTable)allocator.table;
        table.put(id, element.getReference());
        // The id is assigned only after the element is linked into the tree and pushed.
        element.noteId = IdAllocator.makeId(id);
    }

    public final void bindTarget(StructElement element, NumberedTag tag)
    {
        int index = tag.number;
        // A negative number means there is no annotation to bind, and an index without an entry is
        // skipped as well, leaving the element without a link kid.
        if (index >= 0)
        {
            ObjectMap annotations = (ObjectMap)this.context.structureInfo.annotations;
            ObjectEntry entry = (ObjectEntry)annotations.get(index);
            if (entry != null)
            {
                ObjectRef ref = entry.ref;
                String name = entry.name;
                AnnotationLink link = new AnnotationLink(ref, name);
                MiscMath.addAndGetIndex(element.kids, link);
                // Links both ways: the element holds the annotation link as a kid, and the entry
                // points back to the element.
                entry.target = element;
            }
        }
    }

    @Override
    public final void startFootnote()
    {
        this.addNoteTag("/Footnote");
    }

    @Override
    public final void endFootnote()
    {
        // Pops the note element pushed by addNoteTag; endEndnote pops endnotes the same way.
        this.stack.pop();
    }

    @Override
    public final void endObject()
    {
        this.stack.pop();
    }

    @Override
    public final void startTableRow()
    {
        StructElement element = new StructElement(this.context, "/TR", "");
        this.addElement(element);
    }

    @Override
    public final void endTableRow()
    {
        this.stack.pop();
    }

    @Override
    public final void endTable()
    {
        this.stack.pop();
    }

    @Override
    public final void startListBody()
    {
        StructElement element = new StructElement(this.context, "/LBody", "");
        this.addElement(element);
    }

    @Override
    public final void endListBody()
    {
        this.stack.pop();
    }

    @Override
    public final void startLabel()
    {
        StructElement element = new StructElement(this.context, "/Lbl", "");
        this.addElement(element);
    }

    @Override
    public final void endLabel()
    {
        this.stack.pop();
    }

    @Override
    public final void startListItem()
    {
        StructElement element = new StructElement(this.context, "/LI", "");
        this.addElement(element);
    }

    @Override
    public final void endListItem()
    {
        this.stack.pop();
    }

    @Override
    public final void endImage()
    {
        this.stack.pop();
    }

    @Override
    public final void endParagraph()
    {
        this.stack.pop();
    }

    @Override
    public final void endText()
    {
        // Every end callback pops exactly one entry without checking its type, so an end that does
        // not match closes whatever is on top.
        this.stack.pop();
    }
}
