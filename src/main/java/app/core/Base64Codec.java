/*
 * Marker interface for base64 codecs; it declares no methods.
 */
package app.core;

public interface Base64Codec {
}
