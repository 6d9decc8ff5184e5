package app.core;

/**
 * The annotation object an annotation link stands for.
 */
public class ObjectRef {
}
