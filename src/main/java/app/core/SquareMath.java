/*
 * Raises value to power and adds addend; 3, 2 and 1 give 10.
 */
package app.core;

public final class SquareMath {
    private SquareMath() {
    }

    public static double sumWithPower(double value, double power, double addend) {
        return Math.pow(value, power) + addend;
    }
}
