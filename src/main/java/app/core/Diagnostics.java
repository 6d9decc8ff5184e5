package app.core;

import java.util.ArrayList;

public final class Diagnostics {
    public static final Log log = new Log();
    public static boolean hasWarnings;

    /**
     * Keeps warnings as formatted text, each prefixed with its level and code.
     */
    public static final class Log {
        public final ArrayList<String> messages = new ArrayList<>();

        public void warn(int level, int code, String format, Object... args) {
            messages.add(level + " " + code + ": " + StringUtil.format(format, args));
        }
    }
}
