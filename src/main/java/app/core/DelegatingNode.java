/*
 * Holds a DER object and returns it unchanged from getDerObject, so any DerObject can serve as an
 * Asn1Holder.
 */
package app.core;

public final class DelegatingNode extends Asn1Base implements Asn1Holder
{
    public DerObject inner = null;

    public DelegatingNode(DerObject inner)
    {
        this.inner = inner;
    }

    @Override
    public final DerObject getDerObject()
    {
        return this.inner;
    }
}
