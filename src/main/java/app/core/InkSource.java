package app.core;

/**
 * Element for the "inkSource" tag.
 */
public final class InkSource extends FontDescriptor2
{
	/**
	 * Holds the single tag name "inkSource".
	 */
	public static final ContentTypeMap inkSourceTag = new ContentTypeMap("inkSource");

	public InkSource(ElementParent parent)
	{
		super(parent);
	}
}
