/*
 * Holds the RSA algorithm name as one shared string constant.
 */
package app.core;

public final class StartupModule9 {
    public static final String RSA_ID = "RSA";
}
