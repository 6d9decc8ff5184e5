package app.core;

public final class GlobalState {
    /**
     * Starts the library modules once; throws if their startup failed.
     */
    public static void ensureInitialized() {
        ModuleLoader.start();
    }
}
