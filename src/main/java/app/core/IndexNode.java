/*
 * Composite node with an integer index whose traversal wraps its children between beginIndex and
 * endNode calls on the handler.
 */
package app.core;

public final class IndexNode extends CompositeNode {
  public int index;

  public IndexNode(int i) {
    this.index = i;
  }

  @Override
  public final void accept(StructureHandler parserDelegate) {
    parserDelegate.beginIndex(this);
    super.accept(parserDelegate);
    parserDelegate.endNode();
  }
}
