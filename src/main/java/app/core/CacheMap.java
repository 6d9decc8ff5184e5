/*
 * A HashMap from strings to arbitrary objects, with no behaviour of its own.
 */
package app.core;

import java.util.HashMap;

public final class CacheMap extends HashMap<String, Object> {
}
