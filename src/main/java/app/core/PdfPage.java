/*
 * Holds a page's object number and height; getReference turns object number 12 into "12 0 R".
 */
package app.core;

public class PdfPage {
    public int objectNumber;
    public float height;

    public String getReference() {
        return objectNumber + " 0 R";
    }
}
