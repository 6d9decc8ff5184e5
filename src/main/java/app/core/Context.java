package app.core;

/**
 * A context object handed around by reference; ContextHolder keeps one.
 */
public class Context {
}
