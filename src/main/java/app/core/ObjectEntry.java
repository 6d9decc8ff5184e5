package app.core;

/**
 * An annotation recorded for the structure tree; target is set to the element that links it.
 */
public final class ObjectEntry {
    public ObjectRef ref;
    public String name;
    public StructElement target;
}
