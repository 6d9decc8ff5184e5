/*
 * Builds function calls from the arity list: the one-argument form passes element 1, and the
 * two-argument form passes element 1 then element 0.
 */
package svg;

public class CellFunction extends Parent implements FixedArityFunction {

    @Override
    public final FunctionCall evaluateWithOne() {
        return FunctionFactory.createUnary(
                (Integer) getArities().get(1));
    }

    @Override
    public final FunctionCall evaluateWithTwo() {
        return FunctionFactory.createBinary(
                (Integer) getArities().get(1),
                (Integer) getArities().get(0));
    }

    @Override
    public int getArgCount() {
        return 0;
    }
}
