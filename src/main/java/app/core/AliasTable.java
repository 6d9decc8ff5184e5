/*
 * Keeps font name aliases in a NamedMap built with super(false). indexOfKey gives the position of
 * keyOf(name) among the map's keys in iteration order, or -1 when it is absent.
 */
package app.core;

import java.util.ArrayList;

/**
 * Font name aliases, matched without regard to case.
 */
public final class AliasTable extends NamedMap<String> {
    public final char separator;

    public AliasTable(char separator) {
        super(false);
        this.separator = separator;
    }

    public void add(String name, String alias, boolean add) {
        put(name, alias, add);
    }

    public int indexOfKey(String name) {
        return new ArrayList<>(keySet()).indexOf(keyOf(name));
    }
}
