/*
 * Sends throwables to the "app.core" java.util.logging logger at three levels, INFO for log,
 * WARNING for warn and SEVERE for report, each with the message and stack trace.
 */
package app.core;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class ErrorLog {
    public static final Logger logger = Logger.getLogger("app.core");

    public static void log(Throwable error) {
        logger.log(Level.INFO, error.getMessage(), error);
    }

    public static void warn(Throwable error) {
        logger.log(Level.WARNING, error.getMessage(), error);
    }

    public static void report(Throwable error) {
        logger.log(Level.SEVERE, error.getMessage(), error);
    }
}
