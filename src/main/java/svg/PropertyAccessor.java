/*
 * Reads, writes, removes and clears values keyed by an integer id.
 */
package svg;

public interface PropertyAccessor {
    void setValue(int xid, Object scale);
    Object getValue(int xid);
    Object getLength(int p0);
    void removeAt(int p0);
    void clear();
}
