/*
 * An interface without members, so implementing it adds only the type.
 */
package svg;

public interface Marker2 {
}
