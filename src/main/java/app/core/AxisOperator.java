/*
 * Declares four binary float operations that subclasses define. A flag and a mode are fixed at
 * construction.
 */
package app.core;

public abstract class AxisOperator {
    public final boolean flag;
    public final int mode;

    public AxisOperator(boolean flag, int mode) {
        this.flag = flag;
        this.mode = mode;
    }

    public abstract float selectFirst(float first, float second);

    public abstract float selectSecond(float first, float second);

    public abstract float sum(float first, float second);

    public abstract float halfwayBlend(float first, float second);
}
