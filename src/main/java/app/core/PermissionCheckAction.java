/*
 * Wraps a SecurityManager permission check as a PrivilegedAction.
 */
package app.core;

import java.security.Permission;
import java.security.PrivilegedAction;

public final class PermissionCheckAction implements PrivilegedAction<Void> {
    public final SecurityManager securityManager;
    public final Permission permission;

    public PermissionCheckAction(SecurityManager securityManager, Permission permission) {
        this.securityManager = securityManager;
        this.permission = permission;
    }

    @Override
    public Void run() {
        // A denied permission raises a SecurityException out of run; otherwise run returns null.
        securityManager.checkPermission(permission);
        return null;
    }
}
