package svg;

import java.util.HashMap;

// Records the current element under one of its anchors, chosen by the mode.
public final class AnchorMap extends AnchorRecorder {
    public int mode;
    public HashMap<Node, BaseFunction> anchors = new HashMap<>();
    public AnchorMap(int mode) {
        super(null);
        this.mode = mode;
    }
    // Stores the current element under its start, end or node anchor.
    @Override
    public void recordAnchor() {
        // A later element with the same anchor replaces the earlier one.
        switch (mode) {
            case 22: this.anchors.put(this.getCurrent().getStart(), this.getCurrent()); break;
            case 23:
                // Elements without an end anchor are skipped.
                if (this.getCurrent().getEnd() != null) {
                    this.anchors.put(this.getCurrent().getEnd(), this.getCurrent());
                }
                break;
            case 24: this.anchors.put(this.getCurrent().getNode(), this.getCurrent()); break;
            // Any other mode fails only here, not in the constructor.
            default: throw new IllegalArgumentException();
        }
    }
}
