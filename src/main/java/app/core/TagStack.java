/*
 * A stack backed by a list: pop throws on an empty stack, while peek returns null instead.
 */
package app.core;

import java.util.ArrayList;

public final class TagStack<T> {
    public final ArrayList<T> items = new ArrayList<>();

    public void push(T item) {
        items.add(item);
    }

    public T pop() {
        return items.remove(items.size() - 1);
    }

    public T peek() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }
}
