package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * When enabled, the default random is replaced by one that always gives zero (for tests).
 */
public final class RandomOverride {
    public static final AtomicReference<Boolean> enabled = new AtomicReference<>(Boolean.FALSE);
}
