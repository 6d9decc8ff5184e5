/*
 * A drawable node that holds ordered children; add sets each child's parent to this node, and
 * accept visits the children in insertion order.
 */
package app.core;

import java.util.ArrayList;

public abstract class Parent extends DrawableNode {
    public final ArrayList<DrawableNode> children = new ArrayList<>();

    public void add(DrawableNode node) {
        node.parent = this;
        children.add(node);
    }

    /**
     * Visits the children in order.
     */
    @Override
    public void accept(Base visitor) {
        for (int i = 0; i < children.size(); i++) {
            children.get(i).accept(visitor);
        }
    }
}
