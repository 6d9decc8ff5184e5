package svg;

import java.util.ArrayList;

/**
 * A node of a document or chart tree: siblings are chained through next, and a chart data point
 * carries its index, value and text.
 */
public class Node
{
	public int index;
	public Node next;
	public Node parent;
	public int nodeType;
	public int group;
	public double value = Double.NaN;
	public String text;
	public boolean hidden;
	public ArrayList<Node> children;

	public int getNodeType()
	{
		return nodeType;
	}

	public int getGroup()
	{
		return group;
	}

	public int getIndex()
	{
		return index;
	}

	public Node getParent()
	{
		return parent;
	}

	public double getValue()
	{
		return value;
	}

	public String getText()
	{
		return text;
	}

	public boolean isComposite()
	{
		return children != null && !children.isEmpty();
	}

	/**
	 * Appends the node as the last child.
	 */
	public void addChild(Node child)
	{
		if (children == null)
			children = new ArrayList<>();
		if (!children.isEmpty())
			children.get(children.size() - 1).next = child;
		child.parent = this;
		children.add(child);
	}

	/**
	 * True when other comes after node in its chain of siblings.
	 */
	public static boolean isBefore(Node node, Node other)
	{
		for (Node current = node == null ? null : node.next; current != null; current = current.next)
			if (current == other)
				return true;
		return false;
	}

	/**
	 * A missing node or one without a value.
	 */
	public static boolean isEmpty(Node node)
	{
		return node == null || Double.isNaN(node.getValue());
	}

	public static boolean isHidden(Node node)
	{
		return node != null && node.hidden;
	}
}
