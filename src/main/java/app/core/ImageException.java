/*
 * A checked exception that carries only a message.
 */
package app.core;

public class ImageException extends Exception {
    public ImageException(String message) {
        super(message);
    }
}
