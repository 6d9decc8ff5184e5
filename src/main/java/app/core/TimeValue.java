/*
 * Wraps an ASN.1 time that must be either a UtcTime or a GeneralizedTime; the constructor rejects
 * anything else, and toString returns the wrapped value's own time string. getInstance hands back
 * a TimeValue unchanged, returns null for null, wraps either time type and throws for any other
 * object.
 */
package app.core;

public final class TimeValue extends Asn1Base implements Asn1Holder {
    public Asn1Object value;

    public TimeValue(Asn1Object value) {
        if (!(value instanceof UtcTime) && !(value instanceof GeneralizedTime))
            throw new IllegalArgumentException("unknown object passed to Time");
        this.value = value;
    }

    @Override
    public final Asn1Object value() {
        return this.value;
    }

    @Override
    public final String toString() {
        if (this.value instanceof UtcTime)
            return ((UtcTime) this.value).getTime();
        return ((GeneralizedTime) this.value).getTime();
    }

    public static TimeValue getInstance(Object obj) {
        if (obj instanceof TimeValue)
            return (TimeValue) obj;
        if (obj == null)
            return null;
        if (obj instanceof UtcTime)
            return new TimeValue((UtcTime) obj);
        if (obj instanceof GeneralizedTime)
            return new TimeValue((GeneralizedTime) obj);
        throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
    }
}
