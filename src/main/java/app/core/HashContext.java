package app.core;

/**
 * The shape an image is drawn into; images are cached per content and shape.
 */
public class HashContext {
}
