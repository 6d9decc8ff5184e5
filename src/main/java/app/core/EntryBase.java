/*
 * Holds parallel key and value lists with a comparer; getKeys and getValues return the lists
 * themselves, so changes made through them change this entry.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public abstract class EntryBase {
    public KeyComparer comparer;
    public final ArrayList<Object> keys = new ArrayList<>();
    public final ArrayList<Object> values = new ArrayList<>();

    public List<Object> getKeys() {
        return keys;
    }

    public List<Object> getValues() {
        return values;
    }

    public abstract Object getString(int index);

    public abstract Object getObject(int index);
}
