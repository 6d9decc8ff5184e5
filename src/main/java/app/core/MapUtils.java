/*
 * Static lookups that return whatever get returns, which for a plain Map is null on a missing key.
 */
package app.core;

import java.util.Map;

public final class MapUtils {
    private MapUtils() {
    }

    public static String getString(Map<String, String> map, String key) {
        return map.get(key);
    }

    public static PackageElement lookup(PartMap parts, String name) {
        return parts.get(name);
    }
}
