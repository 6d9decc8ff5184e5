package svg;

/**
 * The container of a loaded document: a CompoundFile for kind 8, an ArchiveSource for kind 21, and
 * a package source otherwise.
 */
public final class DocumentSignatureSource extends SignatureSource
{
	public final Object source;

	public DocumentSignatureSource(int kind, Object source)
	{
		super(kind);
		this.source = source;
	}
}
