package svg;

/**
 * Where the signed content of a document comes from; kind tells the kind of container.
 */
public abstract class SignatureSource
{
	public final int kind;

	public SignatureSource(int kind)
	{
		this.kind = kind;
	}
}
