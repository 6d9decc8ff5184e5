/*
 * Holds an ordered list of gradient stops and gives it value equality, hashing and deep copying.
 * Equality compares stops pairwise by index, so lists with the same stops in a different order are
 * not equal. deepCopy clones the object, then gives the clone its own new list filled with what
 * each stop's copy() returns, so adding or removing stops in one list never affects the other.
 */
package svg;

import app.core.MathUtil;
import app.core.MiscMath;
import java.util.ArrayList;

public class GradientStopList implements Copyable, Cloneable {
    public ArrayList<GradientStop> stops;

    public GradientStopList() {
        stops = new ArrayList<GradientStop>();
    }

    public final int size() {
        return stops.size();
    }

    public final GradientStop getStop(int index) {
        return stops.get(index);
    }

    @Override
    public boolean equals(Object obj) {
        if (MiscMath.isSame(null, obj))
            return false;

        if (MiscMath.isSame(this, obj))
            return true;

        // Requires the exact class, so an instance of a subclass never equals a GradientStopList,
        // even with identical stops.
        if (obj.getClass() != GradientStopList.class)
            return false;

        GradientStopList other = (GradientStopList)obj;
        if (this.size() != other.size())
            return false;

        for (int i = 0; i < this.size(); ++i)
        {
            // Positions are compared directly with approxEqual, while values are each divided by
            // 20.0 first; the first differing pair ends the loop early with false.
            if (!MathUtil.approxEqual(this.getStop(i).getPosition(),
                    other.getStop(i).getPosition())
                || !MathUtil.approxEqual(this.getStop(i).value / 20.0,
                    other.getStop(i).value / 20.0))
                return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (int i = 0; i < this.size(); ++i)
        {
            // Stop order changes the result: each position is multiplied by 397 and added, then
            // the value is XORed in, so an empty list hashes to 0.
            hash = this.getStop(i).position * 397 + hash;
            hash = this.getStop(i).value ^ hash;
        }
        return hash;
    }

    @Override
    public Copyable deepCopy() {
        GradientStopList copy = null;

        try {
            copy = (GradientStopList)this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        // clone() leaves the copy pointing at the original list, so it must be replaced before
        // stops are added, or the copies would be appended to the original list.
        copy.stops = new ArrayList<GradientStop>();
        for (GradientStop i : stops) {
            GradientStop internalCopy = i.copy();
            MiscMath.addAndGetIndex(copy.stops, internalCopy);
        }
        return copy;
    }

    @Override
    @Deprecated
    public boolean isDisabled() {
        return false;
    }
}
