/*
 * Holds state for joining curve links in a track: start and end cursor arrays, range nodes, saved
 * motions and a temporary layer styled from the given one. The static helpers match adjacent link
 * times within 0.1, by moving a time, appending one or inserting a two-point bridge path. The
 * instance methods copy knot times from a KnotList into the cursor arrays.
 */
package app.core;

public final class Node {

    public boolean closed;

    public CurvePath firstNode;

    public boolean changed;

    public boolean started;

    public int flags;

    public Settings config;

    public boolean finished;

    public int mode;

    public CurveCursor[] startCurves;

    public Object startNode;

    public boolean reversed;

    public CurveCursor[] endCurves;

    public Link endNode;

    public KnotList fromMotion;

    public KnotList endMotion;

    public Track trackSet;

    public Item layer;

    public Item tempLayer;

    public static Object LOCK = new Object();

    public Node(Item layerInfo, Settings config) {
        this.config = config;
        this.tempLayer = new Item();
        this.layer = layerInfo;
        this.tempLayer.style = this.layer.style.copy();
        this.tempLayer.style.setStart(Presets.defaultValues);
        this.tempLayer.style.setEnd(Presets.defaultValues);
        this.tempLayer.style.setIndex(0);
        // Scales from 0.9 to 1.0 inclusive snap to 1.0, so 0.95 becomes 1.0 while 0.8 or 1.2 pass
        // through unchanged.
        this.tempLayer.style.scale = (config.scale >= 0.9f && config.scale <= 1.0f) ? 1.0f: config.scale;
    }

    /**
     * node must be a CurvePath with at least one time; targetTime is appended unless the last time
     * already lies within 0.1 of it.
     */
    public static void alignTo(Link node, long targetTime) {
        CurvePath curve = (CurvePath)node;
        TimeArray timeArray = ((CurvePath)node).times;
        if (!PathUtils.isWithinDistance(timeArray.get(curve.times.size - 1), targetTime, 0.1f)) {
            curve.times.add(targetTime);
        }
    }

    /**
     * With reverse_a, a is a CurvePath whose first time is matched with b, and false is returned;
     * otherwise a is a cursor, and true means a bridge path was inserted at replPosition.
     */
    public static boolean insertLink(Link a, Link b, boolean reverse_a, boolean reverse_b, Track trackSet, int replPosition) {
        boolean inserted = false;
        if(reverse_a) {
            CurvePath a0 = (CurvePath)a;
            if(reverse_b) {
                alignTo(b, a0.times.get(0));
            } else {
                CurveCursor b0 = (CurveCursor)b;
                if(!PathUtils.isWithinDistance(b0.end, a0.times.get(0), 0.1f)) {
                    a0.times.set(0, b0.end);
                }
            }

            return false;
        }

        CurveCursor cursor = (CurveCursor)a;
        if(reverse_b) {
            alignTo(b, cursor.start);
        } else {
            CurveCursor b0 = (CurveCursor)b;
            if(!PathUtils.isWithinDistance(b0.end, cursor.start, 0.1f)) {
                CurvePath bridge = new CurvePath(new long[] { b0.end, cursor.start }, false);
                trackSet.links.add(replPosition, bridge);
                inserted = true;
            }
        }

        return inserted;
    }

    /**
     * Fills endCurves from the back: with 3 cursors and 2 knots, endCurves[2] takes knot 0,
     * endCurves[1] takes knot 1, and endCurves[0] collapses to knot 1's time (to 0 if motion is
     * empty).
     */
    public final void applyToEnd(KnotList motion) {
        long lastKnot = 0;
        int i = 0;
        while (i < this.endCurves.length) {
            if (motion.size() > i) {
                CurveCursor curve = this.endCurves[this.endCurves.length - 1 - i];
                curve.apply(motion, i);
                lastKnot = motion.timeAt(i);
            } else {
                CurveCursor curve = this.endCurves[this.endCurves.length - 1 - i];
                curve.setTimes(lastKnot, lastKnot, lastKnot);
            }
            ++i;
        }
    }

    /**
     * Only the first call sets firstNode and marks the node started and finished; later calls just
     * move the range and set changed.
     */
    public final void setRange(CurvePath first, CurvePath last) {
        this.endNode = last;
        this.startNode = first;
        this.changed = true;
        if (this.started) {
            return;
        }
        this.started = true;
        this.firstNode = first;
        this.finished = true;
    }

    public final void applyToStart(KnotList motion) {
        long fstKnot = 0;
        int ls = 0;
        while (ls < this.startCurves.length) {
            if (motion.size() > ls) {
                this.startCurves[ls].apply(motion, ls);
                fstKnot = motion.timeAt(ls);
            } else {
                this.startCurves[ls].setTimes(fstKnot, fstKnot, fstKnot);
            }
            ++ls;
        }
        // fromMotion is kept only in mode 2 while finished is unset, which the first setRange call
        // changes.
        if (this.mode == 2 && !this.finished) {
            this.fromMotion = motion;
        }
    }
}
