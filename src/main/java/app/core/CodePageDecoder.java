/*
 * Declares no fields or methods of its own beyond those inherited from Object.
 */
package app.core;

public class CodePageDecoder {
}
