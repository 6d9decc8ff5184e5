package app.core;

import java.security.SecureRandom;

/**
 * A random generator of an approved kind, the only kind allowed as default in approved-only mode.
 */
public class ApprovedSecureRandom extends SecureRandom {
}
