/*
 * Holds raw image bytes in a single public field.
 */
package app.core;

public final class ImageTag {
    public byte[] image;
}
