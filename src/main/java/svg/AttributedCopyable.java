/*
 * Gives subclasses a shallow clone through duplicate and, through copy, a clone that gets its own
 * Attributes.
 */
package svg;

public abstract class AttributedCopyable implements Copyable{
	public Attributes attributes=new Attributes();

	@Override
	public final Object duplicate() {
		try {
			return clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public final Copyable copy() {
		AttributedCopyable b=null;
		try {
			b=(AttributedCopyable)clone();
		} catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
		// Object.clone copies fields shallowly, so without this line the clone and the original
		// would share one Attributes object.
		b.attributes=attributes.copy();
		return b;
	}


}
