/*
 * A path segment with no fields of its own, whose getType reports 1.
 */
package svg;

public final class CloseCommand extends PathSegment {

    @Override
    public final int getType() {
        return 1;
    }

}
