package app.core;

/**
 * The paint settings an output writer renders with.
 */
public class ContextPath {
}
