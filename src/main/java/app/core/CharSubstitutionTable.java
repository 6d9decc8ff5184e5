/*
 * A hash map from integer codes to substitute integer codes, seeded with three fixed pairs when it
 * is constructed.
 */
package app.core;

import java.util.HashMap;

public final class CharSubstitutionTable extends HashMap<Integer, Integer> {
    public CharSubstitutionTable(CodePageDecoder decoder)
    {
        put(131, 402);
        put(170, 63737);
        put(240, 960);
    }
}
