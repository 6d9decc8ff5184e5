/*
 * An AxisOperator built with type 1 whose float operations return one of the two inputs, add them,
 * or add half of the second input to the first.
 */
package svg;

import app.core.AxisOperator;

public final class MixOperator extends AxisOperator {

    @Override
    public final float selectSecond(float first, float second) {
        return second;
    }

    @Override
    public final float sum(float n, float second) {
        return n + second;
    }

    @Override
    public final float halfwayBlend(float first, float second) {
        // Only the second value is halved: first 10 and second 4 give 12.
        return second / 2.0F + first;
    }

    @Override
    public final float selectFirst(float n, float second) {
        return n;
    }

    public MixOperator(boolean flag) {
        super(flag, 1);
    }
}
