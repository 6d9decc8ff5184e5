/*
 * A checked exception for XML errors, carrying a message.
 */
package app.core;

public class XmlException extends Exception {
    public XmlException(String message) {
        super(message);
    }
}
