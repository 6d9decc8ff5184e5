/*
 * Builds each warning as a single formatted string and appends it to the list in the order
 * reported. Nothing is ever removed from the list.
 */
package app.core;

import java.util.ArrayList;

/**
 * Collects the warnings reported while a document is processed.
 */
public class Context2 {
    public final ArrayList<String> warnings = new ArrayList<>();

    /**
     * Produces the form "level code: message (source)".
     */
    public void report(int level, int code, String message, String source) {
        warnings.add(StringUtil.format("{0} {1}: {2} ({3})", level, code, message, source));
    }

    /**
     * Has no code, so it produces "level: message (source)". The source argument comes before the
     * message here, unlike in the other overload.
     */
    public void report(int level, String source, String message) {
        warnings.add(StringUtil.format("{0}: {1} ({2})", level, message, source));
    }
}
