/*
 * Iterable collection contract offering only adding an item and testing membership.
 */
package app.core;

public interface ElementCollection<T> extends Iterable<T> {

  boolean add(T item);

  boolean contains(T item);
}
