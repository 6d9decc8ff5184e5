package app.core;

/**
 * Receives a node tree in document order: collects the text of its text elements and tracks how
 * deeply the current node is nested.
 */
public class StructureHandler {
    public final StringBuilder text = new StringBuilder();
    public int depth;

    public void beginIndex(IndexNode node) {
        depth++;
    }

    public void endNode() {
        depth--;
    }

    public void startText(TextElement2 element) {
        text.append(element.text);
        depth++;
    }

    public void endText() {
        depth--;
    }
}
