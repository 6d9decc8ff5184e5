package app.core;

public final class RuntimeCheck {
    private RuntimeCheck() {
    }

    /**
     * Stops a long decode when its thread has been interrupted.
     */
    public static void verify() {
        if (Thread.currentThread().isInterrupted()) {
            throw new IllegalStateException("The operation was interrupted.");
        }
    }
}
