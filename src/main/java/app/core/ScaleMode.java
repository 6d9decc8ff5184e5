package app.core;

/**
 * How an image is scaled into its frame.
 */
public enum ScaleMode {
    STRETCH
}
