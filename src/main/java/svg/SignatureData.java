package svg;

/**
 * The signature a document keeps among its variables, under the name "Sign".
 */
public final class SignatureData
{
	public byte[] bytes;
}
