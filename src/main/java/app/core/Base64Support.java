/*
 * Holds one shared Base64Impl instance as the base64 decoder.
 */
package app.core;

public final class Base64Support {
    public static final Base64Codec decoder = new Base64Impl();
}
