/*
 * Null-tolerant string equality: two nulls are equal, and a null never equals a non-null.
 */
package app.core;

import java.util.Objects;

public final class ObjectUtils {
    public static boolean areEqual(String a, String b) {
        return Objects.equals(a, b);
    }
}
