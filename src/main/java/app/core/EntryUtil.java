/*
 * Wraps a key and value in a StringPair and appends it.
 */
package app.core;

import java.util.ArrayList;

public final class EntryUtil {
    public static void addEntry(String key, String value, ArrayList list) {
        list.add(new StringPair(key, value));
        list.size();
    }
}
