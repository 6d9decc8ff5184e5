/*
 * Abstract element that applies itself to a Base and records its owning Parent; copy returns the
 * result of Object.clone cast back to Element.
 */
package app.core;

public abstract class Element implements Cloneable {

    public Parent owner;

    public abstract void applyTo(Base base);

    public Element copy() {
        return (Element)this.cloneSelf();
    }

    public Object cloneSelf() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // Should never be thrown, as Element implements Cloneable
            throw new IllegalStateException(e);
        }
    }
}
