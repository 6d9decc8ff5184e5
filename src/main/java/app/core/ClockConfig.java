package app.core;

/**
 * How the current time is taken for parts without a stored time: 0 local clock.
 */
public final class ClockConfig {
    public static volatile int mode;

    private ClockConfig() {
    }
}
