/*
 * Each constructor fills only the fields of its own role, so a method of another role meets a null
 * field. DICT accessors read integer operands by operator: 17 for CharStrings, 18 for Private size
 * and offset, 19 for Subrs, 1236 for FDArray and 1237 for FDSelect. toBytes writes the edited
 * values back out.
 */
package app.core;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One holder for three roles chosen by constructor: a CFF DICT (raw bytes plus operator values,
 * two-byte operators keyed 1200 + second byte), a CFF writer over a FontOutput, and the real roots
 * of a polynomial given highest coefficient first.
 */
public final class QuadraticSolver {
    public byte[] bytes;
    /**
     * Insertion order is kept, so toBytes writes operators in the order they were first put, and
     * putting an existing key again keeps its place.
     */
    public LinkedHashMap<Integer, Number[]> values;
    public BinaryWriter writer;
    public double[] coefficients;

    public QuadraticSolver(FontOutput output) {
        writer = new BinaryWriter(output);
    }

    /**
     * capacity only sizes the map. The bytes are kept as given and are not parsed here.
     */
    public QuadraticSolver(int capacity, byte[] bytes) {
        this.bytes = bytes;
        values = new LinkedHashMap<>(capacity);
    }

    /**
     * Coefficients come with the highest power first, so (1, -3, 2) is x² - 3x + 2, whose roots
     * are 1 and 2.
     */
    public QuadraticSolver(double a, double b, double c) {
        coefficients = new double[] {a, b, c};
    }

    public QuadraticSolver(double a, double b, double c, double d, double e) {
        coefficients = new double[] {a, b, c, d, e};
    }

    public void writeBytes(byte[] data) {
        writer.output.write(data, 0, data.length);
    }

    public int getIntValue(int key, int index, int defaultValue) {
        Number[] operands = values.get(key);
        // An operator that is missing, or an index past its operands, gives defaultValue.
        return operands == null || index >= operands.length ? defaultValue : operands[index].intValue();
    }

    public int getCharStringsOffset() {
        return getIntValue(17, 0, 0);
    }

    public int charStringsOffset() {
        return getCharStringsOffset();
    }

    public int fdArrayOffset() {
        return getIntValue(1236, 0, 0);
    }

    public int fdSelectOffset() {
        return getIntValue(1237, 0, 0);
    }

    public int privateSize() {
        return getIntValue(18, 0, 0);
    }

    public int privateOffset() {
        // Private has two operands, size and then offset, so the offset sits at index 1.
        return getIntValue(18, 1, 0);
    }

    public int localSubrsOffset() {
        return getIntValue(19, 0, 0);
    }

    public void removeKey(int key) {
        values.remove(key);
    }

    public void setInt(int key, int value) {
        values.put(key, new Number[] {value});
    }

    public void setOffset(int key, int value, int index, int count) {
        Number[] operands = values.get(key);
        // An operator that is missing or has a different operand count is first replaced by count
        // zeros; setOffset(18, 500, 1, 2) on an empty DICT gives [0, 500].
        if (operands == null || operands.length != count) {
            operands = new Number[count];
            Arrays.fill(operands, 0);
            values.put(key, operands);
        }
        operands[index] = value;
    }

    /**
     * Integers are always written in the 5-byte form, so changing an offset never changes the size.
     */
    public byte[] toBytes() {
        ByteArrayStream out = new ByteArrayStream(0);
        for (Map.Entry<Integer, Number[]> entry : values.entrySet()) {
            for (Number operand : entry.getValue()) {
                if (operand instanceof Integer) {
                    int value = operand.intValue();
                    // Byte 29 introduces a 32-bit big-endian integer, so 500 becomes 29 00 00 01
                    // F4.
                    out.write(new byte[] {29, (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value}, 0, 5);
                } else {
                    byte[] real = encodeReal(operand.doubleValue());
                    out.write(real, 0, real.length);
                }
            }
            int key = entry.getKey();
            // Keys from 1200 up are escape operators, written as 12 followed by key - 1200, so
            // 1236 becomes 12 36. The operator follows its operands.
            byte[] operator = key >= 1200 ? new byte[] {12, (byte) (key - 1200)} : new byte[] {(byte) key};
            out.write(operator, 0, operator.length);
        }
        return out.toByteArray();
    }

    public static byte[] encodeReal(double value) {
        // Double.toString gives the digits, and 'c' and 'b' read as hex digits give the nibbles
        // for E- and E, so 1.5E-5 becomes "1.5c5".
        String text = Double.toString(value).replace("E-", "c").replace("E", "b");
        // The array is sized for the prefix byte plus at most one byte per character and per
        // terminator.
        byte[] nibbles = new byte[text.length() + 2];
        int count = 1;
        // Byte 30 introduces a real number.
        nibbles[0] = 30;
        int pending = -1;
        for (int i = 0; i <= text.length(); i++) {
            // An 'f' terminator nibble is read after the last character.
            char c = i < text.length() ? text.charAt(i) : 'f';
            int nibble = c == '.' ? 0xa : c == '-' ? 0xe : Character.digit(c, 16);
            if (pending < 0) {
                pending = nibble;
            } else {
                // Two nibbles go into each byte, the first in the high half. "-2.5" gives the
                // nibbles e 2 a 5 f, written as 1E E2 A5 FF.
                nibbles[count++] = (byte) (pending << 4 | nibble);
                pending = -1;
            }
        }
        // An odd nibble count leaves the terminator unpaired, so it is padded with f.
        if (pending >= 0) {
            nibbles[count++] = (byte) (pending << 4 | 0xf);
        }
        return Arrays.copyOf(nibbles, count);
    }

    public double[] roots() {
        return roots(coefficients);
    }

    /**
     * Real roots in ascending order. Between two neighbouring roots of the derivative the
     * polynomial is monotone, so each sign change there holds one root found by bisection; a root
     * on a critical point is taken as it is. No root reaches the Cauchy bound.
     */
    public static double[] roots(double[] poly) {
        int start = 0;
        // Leading coefficients near zero are dropped, so (0, 1, -2) is handled as x - 2.
        while (start < poly.length && Math.abs(poly[start]) < 1e-12) {
            start++;
        }
        int degree = poly.length - 1 - start;
        // A constant polynomial, or one with every coefficient near zero, yields no roots.
        if (degree <= 0) {
            return new double[0];
        }
        if (degree == 1) {
            // The linear case is solved directly: (2, -4) gives 2.
            return new double[] {-poly[start + 1] / poly[start]};
        }
        double bound = 1;
        for (int i = start + 1; i < poly.length; i++) {
            // Cauchy bound 1 + max |a_i / a_0|, which every real root lies strictly inside; for x²
            // - 3x + 2 it is 4.
            bound = Math.max(bound, 1 + Math.abs(poly[i] / poly[start]));
        }
        double[] derivative = new double[degree];
        for (int i = 0; i < degree; i++) {
            // The power degree - i term is multiplied by degree - i, so x² - 3x + 2 gives 2x - 3.
            derivative[i] = poly[start + i] * (degree - i);
        }
        // The derivative is one degree lower, so the recursion ends at the linear case.
        double[] critical = roots(derivative);
        // The edges are -bound, then the critical points, then bound; for x² - 3x + 2 they are -4,
        // 1.5 and 4.
        double[] edges = new double[critical.length + 2];
        edges[0] = -bound;
        System.arraycopy(critical, 0, edges, 1, critical.length);
        edges[edges.length - 1] = bound;
        // There are at most degree intervals and each adds at most one root, so found never
        // overflows.
        double[] found = new double[degree];
        int count = 0;
        for (int i = 0; i + 1 < edges.length; i++) {
            double low = edges[i];
            double high = edges[i + 1];
            double lowValue = evaluate(poly, low);
            // A root on the low edge is taken as it stands. A root on the high edge is skipped
            // below, so the next interval reports it once; (x - 1)² yields 1 a single time.
            if (Math.abs(lowValue) < 1e-12) {
                found[count++] = low;
                continue;
            }
            double highValue = evaluate(poly, high);
            // Equal signs at both edges of a monotone stretch mean it holds no root.
            if (Math.abs(highValue) < 1e-12 || lowValue * highValue > 0) {
                continue;
            }
            // 100 halvings shrink the bracket by a factor of 2^100, past double precision.
            for (int step = 0; step < 100; step++) {
                double middle = (low + high) / 2;
                // Keeps the half whose ends still have opposite signs.
                if (evaluate(poly, middle) * lowValue > 0) {
                    low = middle;
                } else {
                    high = middle;
                }
            }
            found[count++] = (low + high) / 2;
        }
        // Only the roots found are returned; for x² - 3x + 2 the brackets [-4, 1.5] and [1.5, 4]
        // give about 1 and 2.
        return Arrays.copyOf(found, count);
    }

    public static double evaluate(double[] poly, double x) {
        double result = 0;
        for (double coefficient : poly) {
            // Horner's rule with the highest coefficient first: x² - 3x + 2 at 4 is ((1)·4 - 3)·4
            // + 2 = 6.
            result = result * x + coefficient;
        }
        return result;
    }
}
