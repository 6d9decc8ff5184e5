/*
 * Path segment of degree 4 that also holds an owning clip, an offset, a tail color and child
 * colors. copy duplicates the owner, and transform maps every color before the base transform
 * runs.
 */
package app.core;

public class MatrixNode extends PathSegment {
    public long offset;
    public ClipPath owner;
    public Color2 tail;
    public Color2[] children;

    public MatrixNode(ClipPath clip, long offset) {
        super(4);
        this.offset = 0L;
        this.owner = clip;
        this.offset = offset;
        this.degree = 4;
    }

    @Override
    public final PathCurve copy() {
        MatrixNode nd = (MatrixNode) super.copy();
        nd.owner = owner.copy();
        return nd;
    }

    @Override
    public final void transform(TransformBase m) {
        for (int i = 0; i < this.children.length; i++)
            this.children[i] = m.apply(this.children[i]);
        this.tail = m.apply(this.tail);
        super.transform(m);
    }
}
