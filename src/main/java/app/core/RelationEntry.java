/*
 * Mutable record of a relationship's id, type and target, with a flag for an external target; the
 * constructor sets all four.
 */
package app.core;

public final class RelationEntry {
    public String id;
    public String type;
    public String target;
    public boolean external;

    public RelationEntry(String id, String type, String target, boolean external) {
        this.id = id;
        this.type = type;
        this.target = target;
        this.external = external;
    }
}
