package svg;

import java.util.ArrayList;

public class ParagraphWrapper extends PostProcessStep {

    public MarkupElement node;

    public ParagraphWrapper(MarkupElement node) {
        this.node = node;
    }

    // Ascends through enclosing "div"s. If the result sits in a paragraph (p or h1..h6),
    // that paragraph is split in three: a copy with the preceding nodes, the node itself,
    // and a copy with the following nodes.
    // For example:
    // <p>Bla blah. [node] Bla blah.</p>
    // becomes:
    // <p>Bla blah.</p>
    // [node]
    // <p>Bla blah.</p>
    @Override
    public final void wrapContentInParagraph() {
        MarkupElement div = node;
        // Stops at the outermost enclosing "div", or at node itself when its parent is not a
        // "div".
        while ((div.parent != null) && "div".equals(div.parent.tagName))
            div = div.parent;

        // if there's a <p> or a <h1>..<h6> above the div, it is the enclosing paragraph.
        if ((div.parent != null) && ("p".equals(div.parent.tagName) || "h1".equals(div.parent.tagName)
                || "h2".equals(div.parent.tagName)
                || "h3".equals(div.parent.tagName)
                || "h4".equals(div.parent.tagName)
                || "h5".equals(div.parent.tagName)
                || "h6".equals(div.parent.tagName))) {
            ArrayList<MarkupElement> nodes = new ArrayList<MarkupElement>();
            MarkupElement parent = div.parent;
            // For example, children [a, div, b] give index 1 and after 1.
            int index = parent.children.indexOf(div);
            // Number of nodes _after_ the original div
            int after = parent.children.getCount() - index - 1;
            if (after > 0) {
                MarkupElement p = (MarkupElement) parent.cloneShallow();
                for (int i = 0; i < after; ++i) {
                    // Always move the child that's right after the div:
                    MarkupNode child = parent.children.get(index + 1);
                    parent.children.remove(child);

                    // Then add it to the "after" paragraph:
                    p.children.add(child);
                }

                // nodes is filled in reverse order: the after-paragraph, then the div, then the
                // before-paragraph.
                nodes.add(p);
            }

            // Then move the div itself:
            parent.children.remove(div);
            nodes.add(div);

            // if there are nodes before the original div, create a new paragraph for them:
            if (index > 0) {
                MarkupElement p = (MarkupElement) parent.cloneShallow();
                for (int i = 0; i < index; ++i) {
                    // With the div removed, the preceding nodes are exactly positions 0 to
                    // index-1, so position 0 is taken each time.
                    MarkupNode child = parent.children.get(0);
                    parent.children.remove(child);

                    // Then add it to the "before" paragraph:
                    p.children.add(child);
                }

                nodes.add(p);
            }

            // The paragraph must have a parent. When nothing precedes or follows the div, only the
            // div takes the paragraph's place. For [a, div, b] the result is p(a), div, p(b), and
            // the original paragraph is dropped.
            MarkupElement grandParent = parent.parent;
            int parantIndex = grandParent.children.indexOf(parent);

            // Replace the paragraph with "nodes" (up to three entries); inserting each at the
            // same index reverses their order.
            grandParent.children.remove(parent);
            for (MarkupElement p : nodes)
                grandParent.children.insert(parantIndex, p);
        }
    }

    // Two wrappers are the same when they wrap the same node (compared by reference).
    @Override
    public final boolean sameTargetAs(PostProcessStep other) {
        ParagraphWrapper y = (ParagraphWrapper) (ParagraphWrapper.class.isInstance(other) ? other : null);
        return y != null && this.node == y.node;
    }
}
