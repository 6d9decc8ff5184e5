/*
 * Base for tree nodes holding ordered children and a parent link; accept forwards the handler to
 * each child in list order, and addChild points the child's parent at this node before storing it.
 */
package app.core;

import java.util.ArrayList;

public abstract class CompositeNode implements Node {

  public ArrayList<Node> children;
  public Node parent;

  public CompositeNode() {
    children = new ArrayList<Node>();
  }

  @Override
  public final Node getParent() {
    return parent;
  }

  @Override
  public final void setParent(Node value) {
    parent = value;
  }

  @Override
  public void accept(StructureHandler handler) {
    var list = children;
    for (var item : list) {
      item.accept(handler);
    }
  }

  public final int addChild(Node value) {
    value.setParent(this);
    MiscMath.addAndGetIndex(children, value);
    // Returns the last position in children, where an appended child sits.
    return children.size() - 1;
  }

}
