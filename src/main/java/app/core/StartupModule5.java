/*
 * Holds the DSA algorithm name as one shared string constant.
 */
package app.core;

public final class StartupModule5 {
    public static final String DSA_ID = "DSA";
}
