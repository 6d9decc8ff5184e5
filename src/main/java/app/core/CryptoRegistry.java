/*
 * Static holders for a security permission and a default SecureRandom, and a check of the
 * approved-only system property.
 */
package app.core;

import java.security.Permission;
import java.security.SecureRandom;
import java.security.SecurityPermission;

public final class CryptoRegistry {
    /**
     * A SecurityPermission object; nothing in this class checks it.
     */
    public static final Permission setRandomPermission = new SecurityPermission("app.core.setDefaultRandom");
    /**
     * A mutable static field that starts out null.
     */
    public static SecureRandom defaultRandom;

    /**
     * Set by the system property org.bouncycastle.fips.approved_only.
     */
    public static boolean isApprovedOnlyMode() {
        // Boolean.getBoolean is true only when the property exists and equals "true", ignoring
        // case. An absent or other value gives false.
        return Boolean.getBoolean("org.bouncycastle.fips.approved_only");
    }
}
