package svg;

import java.util.ArrayList;

/**
 * A markup element with its tag name and child nodes. Adding, inserting or removing a child sets
 * its parent.
 */
public class MarkupElement extends MarkupNode
{
	public final String tagName;
	public final ChildList children = new ChildList();

	public MarkupElement(String tagName)
	{
		this.tagName = tagName;
	}

	/**
	 * An element with the same tag and no children.
	 */
	public MarkupNode cloneShallow()
	{
		return new MarkupElement(tagName);
	}

	public class ChildList extends ArrayList<MarkupNode>
	{
		public int getCount()
		{
			return size();
		}

		@Override
		public boolean add(MarkupNode node)
		{
			node.parent = MarkupElement.this;
			return super.add(node);
		}

		public void insert(int index, MarkupNode node)
		{
			node.parent = MarkupElement.this;
			add(index, node);
		}

		@Override
		public boolean remove(Object node)
		{
			boolean removed = super.remove(node);
			if (removed)
				((MarkupNode) node).parent = null;
			return removed;
		}
	}
}
