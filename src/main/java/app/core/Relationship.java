package app.core;

/**
 * A package relationship from a part to a target of a given type.
 */
public final class Relationship implements Cloneable {
    public String id;
    public String type;
    public String target;
    public boolean isExternal;

    public Relationship(String id, String type, String target, boolean isExternal) {
        this.id = id;
        this.type = type;
        this.target = target;
        this.isExternal = isExternal;
    }

    public Relationship copy() {
        return new Relationship(id, type, target, isExternal);
    }
}
