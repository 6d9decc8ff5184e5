/*
 * Wraps an iterator taken once from the collection at construction, and forwards hasNext and next
 * to it unchanged.
 */
package svg;

import java.util.Iterator;

/**
 * Walks the nodes of a collection.
 */
public class NodeIterator<T> implements Iterator<T>
{
	public final Iterator<T> source;

	public NodeIterator(Iterable<T> collection)
	{
		this.source = collection.iterator();
	}

	@Override
	public boolean hasNext()
	{
		return source.hasNext();
	}

	@Override
	public T next()
	{
		return source.next();
	}
}
