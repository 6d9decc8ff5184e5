/*
 * Base for font data: a name and raw table bytes keyed by string.
 */
package app.core;

import java.util.HashMap;

public abstract class TrueTypeFontBase {
    public String name;
    public HashMap<String, byte[]> tables = new HashMap<>();

    public void setTables(HashMap<String, byte[]> tables) {
        this.tables = tables;
    }
}
