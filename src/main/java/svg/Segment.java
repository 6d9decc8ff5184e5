/*
 * Links a start and an end Vertex with an index. It has no owning Contour until owner is set, and
 * ownerId starts at 0.
 */
package svg;

public final class Segment {
    public Vertex start;
    public int index;
    public Vertex end;
    public Contour owner;
    public int ownerId;

    public Segment(Vertex start, int index, Vertex end) {
        this.start = start;
        this.index = index;
        this.end = end;
        this.owner = null;
    }
}
