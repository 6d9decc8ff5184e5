/*
 * A HashSet that also serves as an ElementCollection, adding no members of its own.
 */
package app.core;

import java.util.HashSet;

public final class ElementHashSet<T> extends HashSet<T> implements ElementCollection<T> {
}
