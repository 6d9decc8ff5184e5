/*
 * Holds one shared BigInteger of value two, created when the class loads.
 */
package app.core;

import java.math.BigInteger;

public final class TwoConstants
{
    public static final BigInteger TWO = BigInteger.valueOf(2L);
}
