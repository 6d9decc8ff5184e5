/*
 * Holds only a nested functional interface that turns three doubles into one double.
 */
package app.core;

public final class Calculator {
    public interface Formula {
        double compute(double first, double second, double third);
    }
}
