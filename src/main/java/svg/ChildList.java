/*
 * Abstract node list whose iterators are always ChildListIterator instances, and whose subclasses
 * decide which items match a node type.
 */
package svg;

public abstract class ChildList extends NodeList {
  @Override
  public final ChildListIterator iteratorAt(int index) {
    return new ChildListIterator(this, index);
  }

  public boolean isContainer() {
    return (this instanceof ContainerList);
  }

  public abstract boolean matches(ListItem e, int nodeType);
}
