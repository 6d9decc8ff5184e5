/*
 * Keeps values sorted by their Integer key through TreeMap and adds no members.
 */
package app.core;

import java.util.TreeMap;

public class KeyedList<T> extends TreeMap<Integer, T> {
}
