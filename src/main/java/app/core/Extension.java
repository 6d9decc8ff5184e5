package app.core;

/**
 * A marker interface with no methods of its own.
 */
public interface Extension {
}
