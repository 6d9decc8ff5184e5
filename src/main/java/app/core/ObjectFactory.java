/*
 * Abstract source of new objects. Each subclass decides what create returns.
 */
package app.core;

public abstract class ObjectFactory {
    public abstract Object create();
}
