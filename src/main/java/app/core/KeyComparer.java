/*
 * Orders strings: mode 1 compares ignoring case, and any other mode compares UTF-16 code units
 * exactly.
 */
package app.core;

import java.util.Comparator;

public final class KeyComparer implements Comparator<String> {
    public final int mode;

    public KeyComparer(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(String first, String second) {
        return mode == 1 ? first.compareToIgnoreCase(second) : first.compareTo(second);
    }
}
