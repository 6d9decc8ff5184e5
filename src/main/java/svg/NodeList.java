/*
 * An abstract list that hands out a child iterator starting at a given index.
 */
package svg;

public abstract class NodeList
{
	public abstract ChildListIterator iteratorAt(int index);
}
