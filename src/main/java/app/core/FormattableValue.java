package app.core;

/**
 * A value that formats itself with a format item such as "N2".
 */
public interface FormattableValue {
    String format(String format);
}
