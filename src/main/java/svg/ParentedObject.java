/*
 * Holds a parent rectangle and a handle owner, with a modified flag that both construction and
 * setParent set to true. copy returns a shallow clone and wraps CloneNotSupportedException in
 * IllegalStateException.
 */
package svg;

import app.core.Rect2;
import app.core.HandleOwner;

public class ParentedObject implements Cloneable {

    public boolean modified;
    public Rect2 parent;
    public HandleOwner handler;

    public ParentedObject(Rect2 parent, HandleOwner handler) {
        this.parent = parent;
        this.modified = true;
        this.handler = handler;
    }


    public final ParentedObject copy() {
        try {
            return (ParentedObject) clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }


    public final void setParent(Rect2 parent) {
        this.parent = parent;
        this.modified = true;
    }


}
