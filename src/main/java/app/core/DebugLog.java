/*
 * Fills a single argument into a MessageFormat pattern and logs the result as a warning on the
 * app.core logger.
 */
package app.core;

import java.text.MessageFormat;
import java.util.logging.Logger;

public final class DebugLog {
    public static void warn(String pattern, String argument) {
        Logger.getLogger("app.core").warning(MessageFormat.format(pattern, argument));
    }
}
