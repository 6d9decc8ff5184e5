/*
 * A map from string keys to values of any type, with all of its behaviour inherited from HashMap.
 */
package app.core;

import java.util.HashMap;

public final class StyleProperties extends HashMap<String, Object> {
}
