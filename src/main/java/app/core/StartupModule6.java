/*
 * Holds the ECDSA algorithm name as one shared string constant.
 */
package app.core;

public final class StartupModule6 {
    public static final String ECDSA_ID = "ECDSA";
}
