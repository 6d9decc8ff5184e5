package app.core;

import java.util.ArrayList;

/**
 * A node of a binary space partition: the contours in its dividing plane, and the subtrees in
 * front of and behind it.
 */
public final class TreeNode {
    public final int kind;
    public final ArrayList<Contour> surfaces = new ArrayList<>();
    public TreeNode front;
    public TreeNode back;

    public TreeNode(int kind) {
        this.kind = kind;
    }
}
