package svg;

// A marker that transfers no properties and carries no text.
public final class EmptyMarker extends MarkerNode {

    public EmptyMarker() {
        super(1);
    }

    /**
     * Does nothing, so no style state moves between the contexts.
     */
    @Override
    public final void transferStyles(StyleContext nextStyle, StyleContext firstStyle, ConversionState ctx) {
    }

    @Override
    public final boolean isTextual() {
        return false;
    }
}
