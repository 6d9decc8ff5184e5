package app.core;

import java.util.ArrayList;

public abstract class NodeCollection<T> {
    public final ArrayList<T> items = new ArrayList<>();

    /**
     * Returns the index of the added item.
     */
    public final int addItem(T item) {
        items.add(item);
        return items.size() - 1;
    }

    public final T get(int index) {
        return items.get(index);
    }

    public final int size() {
        return items.size();
    }

    /**
     * Visits the items that are collections themselves.
     */
    public void accept(Visitor visitor) {
        for (T item : items) {
            if (item instanceof NodeCollection)
                ((NodeCollection<?>) item).accept(visitor);
        }
    }
}
