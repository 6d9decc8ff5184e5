/*
 * Casts a parsed DER object to IntegerValue; any other type throws ClassCastException.
 */
package app.core;

public final class DerIntegerValue {
    public static IntegerValue from(Object object) {
        return (IntegerValue) object;
    }
}
